/*
 * Binds a mixed list to one card layout, choosing the title, picture and tap target from each
 * item's runtime class. Videos open LiveStreamingYoutube with the Video itself as the extra.
 * YouTube entries open LiveStreaming with their id and title. Courses open CourseActivity after
 * the click writes the course id into the shared "id" setting. All three public constructors end
 * in the general one, which keeps only the context and the list.
 */
package com.cybevan.main.app.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.Courses.Activity.CourseActivity;
import com.cybevan.main.app.Model.Courselist;
import com.cybevan.main.app.Model.Courses.DailyDoseMenu;
import com.cybevan.main.app.Model.Video;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.home.model.YoutubeVedio;
import com.cybevan.main.app.video.Activity.LiveStreaming;
import com.cybevan.main.app.video.Activity.LiveStreamingYoutube;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.List;

/**
 * A row of the home: recommended videos (type 2), the channel's YouTube videos (type 3) or courses
 * (type 1), each a picture with its title; a tap opens the video's player or the course page. The
 * daily-dose menu shows its titles.
 */
public class HomeRVAdapter1 extends RecyclerView.Adapter<HomeRVAdapter1.ViewHolder> {
    Context context;
    /**
     * Wildcard element type: any list is accepted, and onBindViewHolder decides each row by
     * instanceof.
     */
    List<?> items;

    /**
     * List<Video> and List<YoutubeVedio> erase to the same List type, so these overloads can only
     * be told apart by argument order.
     */
    public HomeRVAdapter1(int type, Context context, List<Video> videos) {
        this(context, type, videos);
    }

    public HomeRVAdapter1(Context context, List<YoutubeVedio> youtubeVideos, int type) {
        this(context, type, youtubeVideos);
    }

    public HomeRVAdapter1(Context context, int type, List<?> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = items.get(position);
        // Captured before the branches so the click listener can store it; it is null for every
        // item that is not a course, and then the store is skipped.
        final String courseId = item instanceof Courselist ? ((Courselist) item).getId() : null;
        final Intent intent;
        if (item instanceof Video) {
            holder.setData(((Video) item).getTitle(), ((Video) item).getThumbnail_url());
            // LiveStreamingYoutube reads this extra back with getSerializableExtra("data") and
            // takes the YouTube id from the last segment of its file_url.
            intent = new Intent(context, LiveStreamingYoutube.class).putExtra("data", (Video) item);
        } else if (item instanceof YoutubeVedio) {
            holder.setData(((YoutubeVedio) item).getTitle(), ((YoutubeVedio) item).getThumbnail_url());
            intent = new Intent(context, LiveStreaming.class).putExtra("video_id", ((YoutubeVedio) item).getVideo_id())
                    .putExtra("title", ((YoutubeVedio) item).getTitle());
        } else if (item instanceof Courselist) {
            final Courselist course = (Courselist) item;
            holder.setData(course.getTitle(), course.getDesc_header_image());
            intent = new Intent(context, CourseActivity.class).putExtra("frag_type", "single_study");
        } else {
            holder.setData(((DailyDoseMenu) item).getTitle(), null);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the course page reads its course id from the "id" setting
                if (courseId != null) SharedPreference.getInstance().putString("id", courseId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cardIV;
        TextView cardTitleTV;

        ViewHolder(View itemView) {
            super(itemView);
            cardIV = itemView.findViewById(R.id.cardIV);
            cardTitleTV = itemView.findViewById(R.id.cardTitleTV);
        }

        void setData(String title, String picture) {
            cardTitleTV.setText(title);
            // Reset to the placeholder first because holders are recycled; without it, a row with
            // no picture would keep the previous row's image.
            cardIV.setImageResource(R.drawable.landscape_placeholder);
            if (TextUtils.isEmpty(picture)) return;
            // Ion loads asynchronously; a failed load delivers a null bitmap, which the callback
            // ignores, leaving the placeholder.
            Ion.with(context).load(picture).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                @Override
                public void onCompleted(Exception e, Bitmap result) {
                    if (result != null) cardIV.setImageBitmap(result);
                }
            });
        }
    }
}
