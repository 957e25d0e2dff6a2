/*
 * Binds a list of Banner items to rows that each show an image loaded with Ion, a countdown to the
 * banner's end time that updates every second, and a click that opens a web page, a course, or
 * both. Each ViewHolder owns a Handler and the Runnable of its current binding. onBindViewHolder
 * replaces that Runnable, and the holder's attach listener pauses or resumes it as the row enters
 * or leaves the window. On each tick, printDifference computes the countdown text and whether its
 * container is visible, using the current time and the banner's to_date.
 */
package com.cybevan.main.app.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

public class HomeBannerAdapter extends RecyclerView.Adapter<HomeBannerAdapter.ViewHolder> {

    /**
     * The list belongs to the caller and is read by index both at bind time and later inside click
     * and tick callbacks.
     */
    Activity activity;
    ArrayList<Banner> homeBanner;

    public HomeBannerAdapter(Activity activity, ArrayList<Banner> homeBanner) {
        this.activity = activity;
        this.homeBanner = homeBanner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_item_banner, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // stop the countdown of a previous binding of this recycled holder
        if (holder.runnable != null) {
            holder.handler.removeCallbacks(holder.runnable);
        }
        // Each tick parses to_date again as a long and converts it through Helper. It then queues
        // itself 1000 ms later, so it keeps repeating until removeCallbacks is called with it.
        holder.runnable = new Runnable() {
            @Override
            public void run() {
                Date date = Calendar.getInstance().getTime();
                Date date2 = Helper.getDate(Helper.getDateTime(Long.parseLong(homeBanner.get(position).getTo_date()), false));
                printDifference(date, date2, holder.counterRL, holder.counterTV);
                holder.handler.postDelayed(holder.runnable, 1000);
            }
        };
        // The first tick is posted right away, so the counter text is filled in without a
        // one-second blank.
        holder.handler.post(holder.runnable);

        // The holder keeps the banner it shows, so a late image of an earlier binding is dropped.
        final Banner banner = homeBanner.get(position);
        holder.ibt_frag_home_VP.setTag(banner);
        // Ion loads the image asynchronously, so the callback can arrive after this holder has
        // been bound to another banner.
        Ion.with(activity).load(homeBanner.get(position).getImage_link()).asBitmap().setCallback(new FutureCallback<Bitmap>() {
            @Override
            public void onCompleted(Exception e, Bitmap result) {
                if (holder.ibt_frag_home_VP.getTag() != banner) {
                    return;
                }
                if (result != null) {
                    holder.ibt_frag_home_VP.setImageBitmap(result);
                } else {
                    // A null bitmap means the load gave no image, so the placeholder is shown
                    // instead.
                    holder.ibt_frag_home_VP.setImageResource(R.drawable.landscape_placeholder);
                }
            }
        });

        holder.ibt_frag_home_VP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The web-link check and the course check are independent. A banner with both
                // values starts WebViewActivity and then CourseActivity.
                if (homeBanner!=null&&homeBanner.get(position).getWeb_link() != null && !TextUtils.isEmpty(homeBanner.get(position).getWeb_link())) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", homeBanner.get(position).getWeb_link());
                    activity.startActivity(intent);
                }

                if (homeBanner!=null&&homeBanner.get(position).getCourse_id() != null && !TextUtils.isEmpty(homeBanner.get(position).getCourse_id())) {
                    Intent intent = new Intent(activity, CourseActivity.class);
                    intent.putExtra("frag_type", "single_study");
                    // Only frag_type travels as an intent extra. The course id is stored under the
                    // key "id" in SharedPreference before the activity starts.
                    SharedPreference.getInstance().putString("id", homeBanner.get(position).getCourse_id());
                    activity.startActivity(intent);
                    Log.e("sfsjf", homeBanner.get(position).getCourse_id());
                }
            }
        });
    }

    /**
     * The gap is split into days, hours, minutes and seconds by repeated division and remainder.
     * For example, 90061000 ms gives 1 day with 3661000 ms left over, then 1 hour, 1 minute and 1
     * second.
     */
    public void printDifference(Date startDate, Date endDate, RelativeLayout counterRL, TextView counterTV) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        // The numbers are not zero-padded, so 1 day, 1 hour, 5 minutes and 7 seconds reads "1 days
        // 1 : 5 : 7".
        counterTV.setText(String.format("Offers Ends On %d days %d : %d : %d",
                elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds));

        // Once the end time has passed, the difference is negative and the text shows negative
        // parts, but the container is hidden. When the two dates are equal, it stays visible and
        // shows all zeros.
        if (startDate.compareTo(endDate)<=0){
            counterRL.setVisibility(View.VISIBLE);
        }
        else {
            counterRL.setVisibility(View.GONE);
        }


    }


    @Override
    public int getItemCount() {
        // The count is the list's current size, so the list must not be null.
        return homeBanner.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ibt_frag_home_VP;
        RelativeLayout counterRL;
        TextView counterTV;
        Runnable runnable;
        /**
         * The no-argument Handler uses the looper of the thread that creates the holder, which is
         * the thread RecyclerView creates holders on.
         */
        Handler handler = new Handler();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ibt_frag_home_VP = itemView.findViewById(R.id.ibt_frag_home_VP);
            counterRL = itemView.findViewById(R.id.counterRL);
            counterTV = itemView.findViewById(R.id.counterTV);
            // The countdown runs while the banner is on screen: recycled, scrolled away or with
            // its screen gone it stops, and shown again it counts on.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    // runnable is null until the first bind. Removing before posting keeps a
                    // single queued copy, so the counter never ticks twice per second.
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                        handler.post(runnable);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    handler.removeCallbacks(runnable);
                }
            });

        }
    }



}
