/*
 * Binds the feed list to rows that all use one layout. A row whose id is "00" is a card and any
 * other row is a post; onBindViewHolder asks getItemViewType and hands the row to the holder's
 * setCard or setPost. Cards build their body from the master-hit data stored in SharedPreference,
 * read again at each bind, while posts use their own fields. Both paths end in loadPicture, which
 * either hides the image or fetches it with Ion.
 */
package com.cybevan.main.app.Feeds.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.Model.Banner;
import com.cybevan.main.app.Model.Courselist;
import com.cybevan.main.app.Model.Video;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Response.MasterFeedsHitResponse;
import com.cybevan.main.app.Response.PostResponse;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.SharedPreference;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

/**
 * The feed: a row per post (owner, headline or text, picture; a tap opens the post), and a card for
 * each card type the feed puts between them, filled from the stored master-hit data.
 */
public class FeedRVAdapter extends RecyclerView.Adapter<FeedRVAdapter.ViewHolder> {
    /**
     * View types returned by getItemViewType; both inflate the same layout, so they only decide
     * which setter fills the row.
     */
    private static final int POST = 0, CARD = 1;
    Activity activity;
    ArrayList<PostResponse> feedArrayList;
    /** The position bound last, which the host keeps to come back to it. */
    public int position;

    public FeedRVAdapter(Activity activity, ArrayList<PostResponse> feedArrayList, Activity host) {
        this.activity = activity;
        this.feedArrayList = feedArrayList;
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on the literal means a null id counts as a post instead of throwing.
        return "00".equals(feedArrayList.get(position).getId()) ? CARD : POST;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView also binds rows just off screen, so this holds the last row bound, which is
        // not necessarily the one in view.
        this.position = position;
        PostResponse post = feedArrayList.get(position);
        if (getItemViewType(position) == CARD) holder.setCard(post);
        else holder.setPost(post);
    }

    @Override
    public int getItemCount() {
        return feedArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTV, bodyTV;
        ImageView pictureIV;

        ViewHolder(View itemView) {
            super(itemView);
            titleTV = itemView.findViewById(R.id.titleTV);
            bodyTV = itemView.findViewById(R.id.bodyTV);
            pictureIV = itemView.findViewById(R.id.pictureIV);
        }

        void setPost(final PostResponse post) {
            // A post with no owner info gets an empty title.
            titleTV.setText(post.getPost_owner_info() != null ? post.getPost_owner_info().getName() : "");
            // The headline is used when present; a null or empty headline falls back to the post
            // text.
            bodyTV.setText(TextUtils.isEmpty(post.getPost_headline()) ? post.getText() : post.getPost_headline());
            loadPicture(post.getDisplay_picture());
            // The listener is set on every bind because holders are recycled; without this, a
            // reused row would open the post it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.GoToPostActivity(activity, post, "comment");
                }
            });
        }

        void setCard(PostResponse card) {
            // May be null when nothing is stored, which is why the banner, video and course cases
            // check it before use.
            MasterFeedsHitResponse masterHit = SharedPreference.getInstance().getMasterHitResponse();
            StringBuilder body = new StringBuilder();
            // Stays null for every type except banner, so loadPicture hides the image on all other
            // cards.
            String picture = null;
            int title;
            // The post type must be non-null, since a switch on a null String throws
            // NullPointerException; any unlisted type falls to default and shows popular courses.
            switch (card.getPost_type()) {
                case "user_post_type_lets_talk":
                    title = R.string.lets_talk;
                    // Unlike setPost, this case and the livestream case read the owner's name
                    // without a null check, so these cards need owner info.
                    body.append(activity.getString(R.string.lets_talk_hint, card.getPost_owner_info().getName()));
                    break;
                case "user_post_type_livestream":
                    title = R.string.live_now;
                    body.append(card.getPost_owner_info().getName());
                    break;
                case "user_post_type_expert_people":
                    title = R.string.meet_the_experts;
                    break;
                case "user_post_type_people":
                    title = R.string.people_you_may_know;
                    break;
                case "user_post_type_banner":
                    title = R.string.offers;
                    if (masterHit != null && masterHit.getBanner_list() != null && !masterHit.getBanner_list().isEmpty()) {
                        // Only the first banner is shown; its web link, or an empty string when it
                        // has none, becomes the body.
                        Banner banner = masterHit.getBanner_list().get(0);
                        picture = banner.getImage_link();
                        body.append(TextUtils.isEmpty(banner.getWeb_link()) ? "" : banner.getWeb_link());
                    }
                    break;
                case "user_post_type_suggested_videos":
                    title = R.string.recommanded_learning;
                    if (masterHit != null && masterHit.getSuggested_videos() != null) {
                        // Each title ends with a newline, so videos "A" and "B" build "A\nB\n",
                        // which the trim below turns into "A\nB".
                        for (Video video : masterHit.getSuggested_videos()) body.append(video.getTitle()).append('\n');
                    }
                    break;
                default:
                    title = R.string.popularcourse;
                    if (masterHit != null && masterHit.getPopular_course() != null) {
                        for (Courselist course : masterHit.getPopular_course()) body.append(course.getTitle()).append('\n');
                    }
                    break;
            }
            titleTV.setText(title);
            bodyTV.setText(body.toString().trim());
            loadPicture(picture);
        }

        private void loadPicture(String url) {
            // Visibility is set before the early return so that a recycled row that had a picture
            // hides it when the new item has none.
            pictureIV.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(url)) return;
            // The placeholder replaces any earlier bitmap at once, so a reused row does not show
            // the old picture while the new one loads.
            pictureIV.setImageResource(R.mipmap.thumbnail_placeholder);
            Ion.with(activity).load(url).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                @Override
                public void onCompleted(Exception e, Bitmap result) {
                    if (result != null) pictureIV.setImageBitmap(result);
                }
            });
        }
    }
}
