/*
 * Builds a home screen list of exactly five fixed rows from one MasterFeedsHitResponse: a banner
 * carousel, suggested videos, popular courses, popular tests and a rate-the-app card, in that
 * order. getItemViewType maps each position to a row type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands that row its section of the response. Each list row
 * builds a fresh horizontal inner RecyclerView on every bind. The banner row also runs a
 * java.util.Timer that scrolls its carousel every three seconds, tied to the row's window attach
 * and detach. The context given to the constructor is cast to Activity by the banner and rate-us
 * rows, so it must be one.
 */
package com.cybevan.main.app.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybevan.main.app.Model.Banner;
import com.cybevan.main.app.Model.Course_Data;
import com.cybevan.main.app.Model.Courselist;
import com.cybevan.main.app.Model.Courses.DailyDoseMenu;
import com.cybevan.main.app.Model.Video;
import com.cybevan.main.app.Practice.Interface.OnItemClickListener;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Response.MasterFeedsHitResponse;
import com.cybevan.main.app.Study.Adapter.BannerVPAdapter1;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.home.activity.LatestYoutubeViewAllActivity;
import com.cybevan.main.app.home.activity.SuggestedVideoViewAllActivity;
import com.cybevan.main.app.home.model.YoutubeVedio;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The row count and order are hard-coded rather than derived from the response, so a section with
 * no data still takes its row and hides that row's own contents.
 */
public class HomeRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each row type id equals the position getItemViewType gives it to, from SLIDER at 0 through
     * RATEUS at 4.
     */
    private final int SLIDER = 0;
    private final int SUGGESTED_VIDEO = 1;
    private final int POPULARCOURSE = 2;
    private final int POPULARTEST = 3;
    /**
     * Overwritten by every onBindViewHolder call, so it holds the position bound most recently,
     * not the position of any one row.
     */
    public int position;
    private final int RATEUS = 4;
    Context context;
    /**
     * Shared by all rows: each bind reads its section from here, and the view-all click handlers,
     * the banner attach listener and addBottomDots read it again when they run, so they see
     * whatever it holds at that moment.
     */
    MasterFeedsHitResponse coursesDataArrayList;
    /**
     * Receives the view-all clicks of the popular course and popular test rows.
     */
    OnItemClickListener onItemClickListener;

    public HomeRVAdapter(Context context, MasterFeedsHitResponse coursesDataArrayList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.coursesDataArrayList = coursesDataArrayList;
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == SLIDER) {
            // With a null parent the inflated root gets no layout parameters from its XML;
            // RecyclerView supplies its layout manager's default ones when the row is added.
            View view = LayoutInflater.from(context).inflate(R.layout.home_slider_layout, null);
            return new SliderViewHolder(view);

        } else if (viewType == SUGGESTED_VIDEO) {
            // Three row types share home_rv_layout and differ only in holder class and the section
            // they bind.
            View view = LayoutInflater.from(context).inflate(R.layout.home_rv_layout, null);
            return new SuggestedVideosViewHolder(view);

        } else if (viewType == POPULARCOURSE) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_rv_layout, null);
            return new PopularCourseViewHolder(view);

        } else if (viewType == POPULARTEST) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_rv_layout, null);
            return new PopularTestCourseViewHolder(view);

        } else if (viewType == RATEUS) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_rv_tateus_layout, null);
            return new RateusViewHolder(view);

        } else {
            // Blank holder for any type outside 0 to 4; onBindViewHolder matches none of its
            // branches for such a holder and leaves it untouched.
            return new RecyclerView.ViewHolder(new View(context)) {
            };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.position = position;
        // The type is recomputed from the position rather than read from the holder; both come
        // from getItemViewType, so each cast below matches the holder class created for that type.
        int viewType = getItemViewType(position);
        if (viewType == SLIDER) {
            SliderViewHolder sliderViewHolder = (SliderViewHolder) holder;
            sliderViewHolder.setData(coursesDataArrayList.getBanner_list());
        } else if (viewType == SUGGESTED_VIDEO) {
            SuggestedVideosViewHolder suggestedVideosViewHolder = (SuggestedVideosViewHolder) holder;
            suggestedVideosViewHolder.setData(coursesDataArrayList.getSuggested_videos());
        } else if (viewType == POPULARCOURSE) {
            PopularCourseViewHolder popularCourseViewHolder = (PopularCourseViewHolder) holder;
            popularCourseViewHolder.setData(coursesDataArrayList.getPopular_course());
        } else if (viewType == POPULARTEST) {
            PopularTestCourseViewHolder popularTestCourseViewHolder = (PopularTestCourseViewHolder) holder;
            popularTestCourseViewHolder.setData(coursesDataArrayList.getPopular_test_courses());
        } else if (viewType == RATEUS) {
            RateusViewHolder rateusViewHolder = (RateusViewHolder) holder;
            // The rate-us row takes no data; its setData ignores the argument.
            rateusViewHolder.setData(null);
        }
    }


    @Override
    public int getItemCount() {
        // Always five rows, whatever the response holds; positions 0 to 4 each map to one row type
        // below.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return SLIDER;
        } else if (position == 1) {
            return SUGGESTED_VIDEO;
        } else if (position == 2) {
            return POPULARCOURSE;
        } else if (position == 3) {
            return POPULARTEST;
        } else if (position == 4) {
            return RATEUS;
        } else {
            // Positions beyond 4 do not occur while getItemCount returns 5.
            return SLIDER;
        }
    }

    /**
     * Shows the banners as a horizontal RecyclerView with snapping and auto-scroll. The ViewPager,
     * dots and custom scroller members belong to the initSlider path; setData does not call it and
     * hides the pager's container.
     */
    public class SliderViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout my_root_layoutLL;

        private final ViewPager ibt_frag_home_VP;
        LinearLayoutManager LM;
        LinearLayout layoutDots;
        private final LinearLayout dotsLayout;
        private ImageView[] dots;
        RecyclerView bannerRV;
        RelativeLayout view_pagerRL;
        TextView practiceNameTV;

        TextView viewAllTV;
        /**
         * One live Timer per holder: setData replaces it and detaching cancels it and sets it to
         * null, which is the signal for the attach listener to rebuild.
         */
        private Timer timer;
        /**
         * Read and written only by MyTimer, as the next banner index it scrolls to.
         */
        private int currentPage = 0;

        public SliderViewHolder(@NonNull View itemView) {
            super(itemView);

            layoutDots = itemView.findViewById(R.id.layoutDots);
            view_pagerRL = itemView.findViewById(R.id.view_pagerRL);
            my_root_layoutLL = itemView.findViewById(R.id.my_root_layoutLL);
            ibt_frag_home_VP = itemView.findViewById(R.id.ibt_frag_home_VP);
            dotsLayout = itemView.findViewById(R.id.layoutDots);
            bannerRV = itemView.findViewById(R.id.bannerRV);
            // The banner timer runs while the row is on screen: scrolled away or with its screen
            // gone it stops, and shown again the row is set up anew.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    // A null timer means the row was detached after its last bind, so the carousel
                    // is rebuilt from the current banner list; right after a fresh bind the timer
                    // is already set and nothing is redone.
                    if (timer == null) {
                        setData(coursesDataArrayList.getBanner_list());
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            });
        }


        /**
         * Every bind builds a new layout manager, adapter, snap helper and Timer for bannerRV, and
         * stops the Timer of the bind before.
         */
        public void setData(ArrayList<Banner> banner_list) {
            // The ViewPager container stays hidden; this path shows banners only through bannerRV.
            view_pagerRL.setVisibility(View.GONE);
            LM=new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
            bannerRV.setLayoutManager(LM);
          // The cast requires the adapter's context to be an Activity, or a ClassCastException is
          // thrown here.
          HomeBannerAdapter homeBannerAdapter=  new HomeBannerAdapter((Activity) context,banner_list);
            bannerRV.setAdapter(homeBannerAdapter);
            // LinearSnapHelper settles scrolls and flings with the banner nearest the center
            // aligned to the center.
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(bannerRV);

            // Cancelling first keeps a single Timer per holder; without it a rebind would leave
            // the previous Timer scrolling the same list as well.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // The first run is immediate, then one run every 3000 ms on the Timer's own background
            // thread.
            timer.schedule(new TimerTask() {
                public void run() {
                    // the banner list is scrolled on the UI thread
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // LM is read when the task runs, so it is the manager of the latest
                            // bind. Example with 4 banners: if index 1 is the last fully visible,
                            // it scrolls to 2; at 3 it goes back to 0. With no banner fully
                            // visible the call returns -1, below count - 1 for any non-empty list,
                            // so it scrolls to 0. With an empty list -1 equals count - 1, and the
                            // second branch scrolls to 0.
                            if (LM.findLastCompletelyVisibleItemPosition() < (homeBannerAdapter.getItemCount() - 1)) {
                                LM.smoothScrollToPosition(bannerRV, new RecyclerView.State(), LM.findLastCompletelyVisibleItemPosition() + 1);

                            } else if (LM.findLastCompletelyVisibleItemPosition() >= (homeBannerAdapter.getItemCount() - 1)) {
                                LM.smoothScrollToPosition(bannerRV, new RecyclerView.State(), 0);
                            }
                        }
                    });
                }
            }, 0, 3000);

        }

        /**
         * With banners it draws the dots for page 0, shows both containers, attaches
         * BannerVPAdapter1 and the page listener, assigns a new Timer and slows page scrolls; with
         * an empty list it hides both containers. Assigning timer here also keeps the attach
         * listener from calling setData.
         */
        private void initSlider(List<Banner> banner_list) {
            if (banner_list.size() > 0) {
                addBottomDots(0);
                view_pagerRL.setVisibility(View.VISIBLE);
                my_root_layoutLL.setVisibility(View.VISIBLE);
                BannerVPAdapter1 viewPagerAdapter = new BannerVPAdapter1((Activity) context, banner_list, true);
                ibt_frag_home_VP.setAdapter(viewPagerAdapter);
                ibt_frag_home_VP.addOnPageChangeListener(viewPagerPageChangeListener);
                timer = new Timer();
                changePagerScroller();
            } else {
                view_pagerRL.setVisibility(View.GONE);
                my_root_layoutLL.setVisibility(View.GONE);
            }
        }

        /**
         * Replaces ViewPager's private mScroller field by reflection with a ViewPagerScroller, so
         * page changes animate over 3000 ms. If the field cannot be found or set, the stack trace
         * is printed and the pager keeps its default scroller.
         */
        private void changePagerScroller() {

            try {
                Class<?> viewpager = ViewPager.class;
                Field scroller = viewpager.getDeclaredField("mScroller");
                scroller.setAccessible(true);
                ViewPagerScroller viewPagerScroller = new ViewPagerScroller(bannerRV.getContext());
                scroller.set(ibt_frag_home_VP, viewPagerScroller);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        /**
         * Ignores any requested duration: both startScroll overloads pass 3000 ms, including the
         * four-argument one that Scroller would otherwise run with its default duration.
         */
        public class ViewPagerScroller extends Scroller {

            private final int mScrollDuration = 3000;
            public ViewPagerScroller(Context context) {
                super(context);
            }

            public ViewPagerScroller(Context context, Interpolator interpolator) {
                super(context, interpolator);


            }
            @Override
            public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                super.startScroll(startX, startY, dx, dy, mScrollDuration);
            }

            @Override
            public void startScroll(int startX, int startY, int dx, int dy) {
                super.startScroll(startX, startY, dx, dy, mScrollDuration);
            }
        }



        /**
         * Only page selection matters here: it moves the highlighted dot to the new page, and the
         * scroll callbacks do nothing.
         */
        ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                addBottomDots(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        /**
         * Redraws all dots from scratch on each call. The dot count comes from the response's
         * banner list, and with 0 or 1 banners the layout is left empty. currentPage must be below
         * that count: for 3 banners and page 1 it adds three unselected dots and then marks the
         * second. Padding is 5 pixels on the left, top and right and 0 at the bottom.
         */
        private void addBottomDots(int currentPage) {
            dotsLayout.removeAllViews();
            if (coursesDataArrayList.getBanner_list().size() > 1){
                dots = new ImageView[coursesDataArrayList.getBanner_list().size()];

                for (int i = 0; i < dots.length; i++) {
                    dots[i] = new ImageView(context);
                    dots[i].setImageResource(R.drawable.nonselecteditem_dot);
                    dots[i].setPadding(5, 5, 5, 0);

                    dotsLayout.addView(dots[i]);
                }
                if (dots.length > 0)
                    dots[currentPage].setImageResource(R.drawable.selecteditem_dot);
            }
        }

        /**
         * A TimerTask that keeps its target index in currentPage instead of deriving it from LM,
         * and scrolls bannerRV itself on the UI thread; setData schedules its own anonymous task
         * instead.
         */
        class MyTimer extends TimerTask {
            ArrayList<Banner> banners;

            MyTimer(ArrayList<Banner> banners) {
                this.banners = banners;
            }

            @Override
            public void run() {

                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {

                        // Example with 3 banners: pos 0 with currentPage 0 scrolls to 1; pos 2 is
                        // the last index, so it scrolls to 0 and resets currentPage. The pos 2 and
                        // pos 3 branches run only when pos lies past the last index of banners,
                        // since the first two cover every smaller value.
                        int pos = LM.findLastCompletelyVisibleItemPosition();
                        if (pos < banners.size() - 1) {
                            currentPage = currentPage + 1;
                            bannerRV.smoothScrollToPosition(currentPage);
                        } else if (pos == banners.size() - 1) {
                            bannerRV.smoothScrollToPosition(0);
                            currentPage = 0;
                        } else if (pos == 2) {
                            bannerRV.smoothScrollToPosition(3);
                        } else if (pos == 3) {
                            bannerRV.smoothScrollToPosition(0);
                        }

                    }
                });
            }
        }
    }

    /**
     * Row of suggested videos with a title, a subtitle and a view-all link above a horizontal
     * list.
     */
    public class SuggestedVideosViewHolder extends RecyclerView.ViewHolder {
        TextView practiceNameTV;
        TextView practiceNameTV2;
        TextView viewAllTV;
        RecyclerView RV;
        LinearLayout ibt_single_item_LL;
        RelativeLayout ibt_single_item_RL;

        public SuggestedVideosViewHolder(@NonNull View itemView) {
            super(itemView);
            practiceNameTV = itemView.findViewById(R.id.practiceNameTV);
            practiceNameTV2 = itemView.findViewById(R.id.practiceNameTV2);
            viewAllTV = itemView.findViewById(R.id.viewAllTV);
            RV = itemView.findViewById(R.id.ibt_practice_single_RV);
            ibt_single_item_LL = itemView.findViewById(R.id.ibt_single_item_LL);
            ibt_single_item_RL = itemView.findViewById(R.id.ibt_single_item_RL);

        }

        public void setData(List<Video> suggested_videos) {
            // Null and empty are treated alike: the row's containers are hidden and no adapter or
            // click listener is set.
            if (suggested_videos != null && suggested_videos.size() > 0) {
                practiceNameTV.setText(context.getResources().getString(R.string.recommanded_learning));
                practiceNameTV2.setText(context.getResources().getString(R.string.all_the_content_handpicked_for_you));
                // Each row passes its list to HomeRVAdapter1 in a different argument order,
                // matching a different constructor for its element type.
                HomeRVAdapter1 adapter = new HomeRVAdapter1(2,context, suggested_videos);
                RV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                RV.setAdapter(adapter);
                viewAllTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // View all opens SuggestedVideoViewAllActivity with no extras.
                        Intent intent = new Intent(context, SuggestedVideoViewAllActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
            else {
                ibt_single_item_LL.setVisibility(View.GONE);
                ibt_single_item_RL.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Same layout handling as the suggested-videos row, but the subtitle is hidden once in the
     * constructor and the inner list is built from YoutubeVedio items.
     */
    public class YoutubeListViewHolder extends RecyclerView.ViewHolder {
        TextView practiceNameTV;
        TextView practiceNameTV2;
        TextView viewAllTV;
        RecyclerView RV;
        LinearLayout ibt_single_item_LL;
        RelativeLayout ibt_single_item_RL;

        public YoutubeListViewHolder(@NonNull View itemView) {
            super(itemView);
            practiceNameTV = itemView.findViewById(R.id.practiceNameTV);
            practiceNameTV2 = itemView.findViewById(R.id.practiceNameTV2);
            viewAllTV = itemView.findViewById(R.id.viewAllTV);
            RV = itemView.findViewById(R.id.ibt_practice_single_RV);
            ibt_single_item_LL = itemView.findViewById(R.id.ibt_single_item_LL);
            ibt_single_item_RL = itemView.findViewById(R.id.ibt_single_item_RL);

            practiceNameTV2.setVisibility(View.GONE);

        }

        public void setData(List<YoutubeVedio> suggested_videos) {
            if (suggested_videos != null && suggested_videos.size() > 0) {
                practiceNameTV.setText(context.getResources().getString(R.string.latestyoutubevideo));
                HomeRVAdapter1 adapter = new HomeRVAdapter1(context, suggested_videos,3);
                RV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                RV.setAdapter(adapter);
                viewAllTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // View all opens LatestYoutubeViewAllActivity with no extras.
                        Intent intent = new Intent(context, LatestYoutubeViewAllActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
            else {
                ibt_single_item_LL.setVisibility(View.GONE);
                ibt_single_item_RL.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Popular course row with its subtitle hidden; unlike the video rows, view all goes through
     * onItemClickListener instead of starting an activity.
     */
    public class PopularCourseViewHolder extends RecyclerView.ViewHolder {
        TextView practiceNameTV;
        TextView practiceNameTV2;
        TextView viewAllTV;
        RecyclerView RV;
        LinearLayout ibt_single_item_LL;
        RelativeLayout ibt_single_item_RL;

        public PopularCourseViewHolder(@NonNull View itemView) {
            super(itemView);
            practiceNameTV = itemView.findViewById(R.id.practiceNameTV);
            practiceNameTV2 = itemView.findViewById(R.id.practiceNameTV2);
            viewAllTV = itemView.findViewById(R.id.viewAllTV);
            RV = itemView.findViewById(R.id.ibt_practice_single_RV);
            ibt_single_item_LL = itemView.findViewById(R.id.ibt_single_item_LL);
            ibt_single_item_RL = itemView.findViewById(R.id.ibt_single_item_RL);
            practiceNameTV2.setVisibility(View.GONE);


        }

        public void setData(ArrayList<Courselist> popular_course) {
            if (popular_course != null && popular_course.size() > 0) {
                practiceNameTV.setText(context.getResources().getString(R.string.popularcourse));
                HomeRVAdapter1 adapter = new HomeRVAdapter1(context, 1,popular_course);
                RV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                RV.setAdapter(adapter);
                viewAllTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The course type ids are read from the response's section divider at
                        // click time and passed with "1" as the first argument and null as the
                        // third.
                        onItemClickListener.onItemClick("1",coursesDataArrayList.getSectionDivider().getCourseTypeIds(),null);
                    }
                });
            }
            else {
                ibt_single_item_LL.setVisibility(View.GONE);
                ibt_single_item_RL.setVisibility(View.GONE);
            }

        }
    }




    /**
     * Matches PopularCourseViewHolder except for its title string and for sending the test type
     * ids on view all.
     */
    public class PopularTestCourseViewHolder extends RecyclerView.ViewHolder {
        TextView practiceNameTV;
        TextView practiceNameTV2;
        TextView viewAllTV;
        RecyclerView RV;
        LinearLayout ibt_single_item_LL;
        RelativeLayout ibt_single_item_RL;

        public PopularTestCourseViewHolder(@NonNull View itemView) {
            super(itemView);
            practiceNameTV = itemView.findViewById(R.id.practiceNameTV);
            practiceNameTV2 = itemView.findViewById(R.id.practiceNameTV2);
            viewAllTV = itemView.findViewById(R.id.viewAllTV);
            RV = itemView.findViewById(R.id.ibt_practice_single_RV);
            ibt_single_item_LL = itemView.findViewById(R.id.ibt_single_item_LL);
            ibt_single_item_RL = itemView.findViewById(R.id.ibt_single_item_RL);
            practiceNameTV2.setVisibility(View.GONE);


        }

        public void setData(ArrayList<Courselist> popular_course) {
            if (popular_course != null && popular_course.size() > 0) {
                practiceNameTV.setText(context.getResources().getString(R.string.populartest));
                HomeRVAdapter1 adapter = new HomeRVAdapter1(context, 1,popular_course);
                RV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                RV.setAdapter(adapter);
                viewAllTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClick("1",coursesDataArrayList.getSectionDivider().getTestTypeIds(),null);
                    }
                });
            }
            else {
                ibt_single_item_LL.setVisibility(View.GONE);
                ibt_single_item_RL.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Builds a new horizontal layout manager and DailyDoseHomeAdapter on each bind, with no check
     * for a null or empty list.
     */
    public class DailydoseViewHolder extends RecyclerView.ViewHolder {

        RecyclerView RV;

        public DailydoseViewHolder(@NonNull View itemView) {
            super(itemView);
            RV = itemView.findViewById(R.id.rv_dailydose);

        }

        public void setData(ArrayList<DailyDoseMenu> popular_course) {
            DailyDoseHomeAdapter adapter = new DailyDoseHomeAdapter(context,popular_course);
            RV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            RV.setAdapter(adapter);

        }
    }




    public class marqueViewHolder extends RecyclerView.ViewHolder {
        WebView webviewMarque;
        WebView viewAllTV;

        public marqueViewHolder(@NonNull View itemView) {
            super(itemView);
            webviewMarque = itemView.findViewById(R.id.scrollingtext1);

        }

        /**
         * Renders the given string in the WebView with the MIME type text/html and the encoding
         * utf-8.
         */
        public void setData(String marque) {
            webviewMarque.loadData(marque, "text/html", "utf-8");
        }
    }


    /**
     * Holds no views of its own, and its setData does nothing.
     */
    public class SplashLogoViewHolder extends RecyclerView.ViewHolder {

        public SplashLogoViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void setData() {

        }
    }


    /**
     * Rate-us card with a prompt text and a tappable view; setData ignores its argument.
     */
    public class RateusViewHolder extends RecyclerView.ViewHolder {
        TextView tv_rateus;
        TextView tv_rateusTV;
        RecyclerView RV;
        LinearLayout ibt_single_item_LL;
        RelativeLayout ibt_single_item_RL;

        public RateusViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_rateus = itemView.findViewById(R.id.tv_rateus);
            tv_rateusTV = itemView.findViewById(R.id.tv_rateusTV);
        }

        public void setData(Course_Data popular_course) {
            // The prompt is built in code from a fixed English sentence plus the app_name string,
            // so only the app name comes from resources.
            tv_rateusTV.setText("Please rate this App if you enjoy using "+context.getResources().getString(R.string.app_name));
            tv_rateus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Helper.rateapp is given the context cast to Activity, so the adapter's
                    // context must be one.
                    Helper.rateapp((Activity) context);

                }
            });
        }
    }






}
