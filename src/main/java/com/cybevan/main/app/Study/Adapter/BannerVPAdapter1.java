/*
 * Feeds a ViewPager with banner pages, each showing a banner image that loads in the background, a
 * countdown to the banner's end time that refreshes once a second, and, when links are enabled, a
 * tap that opens the banner's web link or course. instantiateItem builds each page and puts its
 * countdown runnable on the adapter's one Handler, tied to the page's attach and detach events.
 * printDifference formats the remaining time and hides the counter once the end time has passed.
 * Each page is keyed by its RelativeLayout wrapper, which isViewFromObject compares by identity
 * and destroyItem removes.
 */
package com.cybevan.main.app.Study.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.cybevan.main.app.Courses.Activity.CourseActivity;
import com.cybevan.main.app.CustomViews.WebViewActivity;
import com.cybevan.main.app.Model.Banner;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.SharedPreference;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BannerVPAdapter1 extends PagerAdapter {

    /**
     * Backing list; its order and size define the pages, and each page reads its banner by
     * position.
     */
    ArrayList<Banner> mResources;
    Activity mContext;
    /**
     * Created with the looper of the thread that builds the adapter, and shared by every page's
     * countdown loop.
     */
    Handler handler = new Handler();
    /**
     * Holds only the most recently built page's countdown; each page keeps its own reference in
     * pageRunnable.
     */
    Runnable runnable;
    boolean linksEnabled;

    public BannerVPAdapter1(Activity mContext, List<Banner> books, boolean linksEnabled) {
        this.mContext = mContext;
        // Callers must pass an ArrayList; any other List implementation makes this cast throw
        // ClassCastException.
        this.mResources = (ArrayList<Banner>) books;
        this.linksEnabled = linksEnabled;
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the wrapper layout itself as the page key, so identity
        // comparison matches a page to its view.
        return view == object;
    }

    @Override
    public RelativeLayout instantiateItem(ViewGroup container, int position) {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent and added to the wrapper further down, so the wrapper is the
        // single view the listener and destroyItem act on.
        View view = inflater.inflate(R.layout.item_banner_layout, null);

        ImageView imageView = view.findViewById(R.id.bannerImageIV);

        RelativeLayout counterRL = view.findViewById(R.id.counterRL);
        TextView counterTV = view.findViewById(R.id.counterTV);


        // Refreshes the offer countdown every second
        runnable = new Runnable() {
            @Override
            public void run() {

                Date date1 = Calendar.getInstance().getTime();
                // to_date holds an epoch value as a string; it is formatted with
                // Helper.getDateTime and parsed back into a Date with Helper.getDate. A
                // non-numeric value makes parseLong throw NumberFormatException inside the handler
                // callback.
                String stToDate = Helper.getDateTime(Long.parseLong(mResources.get(position).getTo_date()),false);
                Date date2 = Helper.getDate(stToDate);

                printDifference(date1, date2, counterRL, counterTV);
                // Rescheduling from inside run keeps the loop going until removeCallbacks drops
                // it.
                handler.postDelayed(this, 1000);
            }
        };

        handler.post(runnable);
        // Each page's countdown runs while its page is on screen: destroyItem or leaving the
        // screen stops it, and a page shown again counts on.
        final Runnable pageRunnable = runnable;
        relativeLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing before posting keeps a page from running two loops, for example when
                // the post from instantiateItem is still queued at attach time.
                handler.removeCallbacks(pageRunnable);
                handler.post(pageRunnable);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(pageRunnable);
            }
        });

        Ion.with(mContext).load(mResources.get(position).getImage_link())
                .asBitmap().setCallback(new FutureCallback<Bitmap>() {
            @Override
            public void onCompleted(Exception e, Bitmap result) {
                // Ion reports a failed load with a null bitmap, and the placeholder drawable is
                // shown in that case.
                if (result != null)
                    imageView.setImageBitmap(result);
                else
                    imageView.setImageResource(R.drawable.landscape_placeholder);
            }
        });

        relativeLayout.addView(view);
        container.addView(relativeLayout);

        if (linksEnabled) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two checks are independent, so a banner that has both a web link and a
                    // course id starts both activities.
                    if (mResources != null && mResources.get(position).getWeb_link() != null) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", mResources.get(position).getWeb_link());
                        mContext.startActivity(intent);
                    }
                    if (mResources != null && mResources.get(position).getCourse_id() != null) {
                        Intent intent = new Intent(mContext, CourseActivity.class);
                        intent.putExtra("frag_type", "single_study");
                        // CourseActivity receives the course id through the shared preference key
                        // "id" rather than through the intent.
                        SharedPreference.getInstance().putString("id",mResources.get(position).getCourse_id());
                        mContext.startActivity(intent);
                        Log.e("sfsjf",mResources.get(position).getCourse_id());
                    }

                }
            });
        }
        return relativeLayout;
    }

    public void printDifference(Date startDate, Date endDate, RelativeLayout counterRL, TextView counterTV) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Worked example: a difference of 93784000 ms gives 1 day, leaving 7384000, then 2 hours,
        // leaving 184000, then 3 minutes, leaving 4000, then 4 seconds.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        counterTV.setText(String.format("Offers Ends On %d days %d Hours %d Minutes %d Seconds", elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds));

        // Visibility comes from comparing the two dates rather than from the computed parts, so a
        // past end time hides the counter even though its text holds negative values.
        if (startDate.compareTo(endDate) <= 0) {
            counterRL.setVisibility(View.VISIBLE);
        } else {
            counterRL.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only removes the view; the countdown stops because removing the view from the window
        // fires the detach listener.
        container.removeView((RelativeLayout) object);
    }
}
