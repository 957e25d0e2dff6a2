/*
 * Shows at most the first five related posts, each as a row with a circular thumbnail and a
 * headline. Thumbnails load asynchronously through Ion and fall back to a placeholder when the URL
 * is empty or the load yields no bitmap. Tapping a row opens that post through
 * Helper.GoToPostActivity and finishes the hosting activity.
 */
package com.cybevan.main.app.Feeds.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.R;
import com.cybevan.main.app.Response.PostResponse;
import com.cybevan.main.app.Utils.Helper;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RelatedPostAdapter extends RecyclerView.Adapter<RelatedPostAdapter.ViewHolder> {

    /**
     * The list is held by reference rather than copied, so it is read directly at bind time.
     */
    ArrayList<PostResponse> postResponseArrayList;
    Activity activity;
    public RelatedPostAdapter(Activity activity, ArrayList<PostResponse> postResponseArrayList)
    {
        this.activity = activity;
        this.postResponseArrayList = postResponseArrayList;
    }
    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.related_post_single_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
      // getItemCount never exceeds 5, so positions here range from 0 to 4 at most.
      holder.setData(postResponseArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        // Caps the row count at five: sizes 0 through 4 return themselves and any larger size
        // returns 5. For example, 8 posts produce rows for indices 0 to 4 only.
        if(postResponseArrayList.size() == 0)
        {
            return 0;
        }
        if(postResponseArrayList.size() == 1)
        {
            return  1;
        }
        if(postResponseArrayList.size() == 2)
        {
            return 2;
        }
        if(postResponseArrayList.size() == 3)
        {
            return 3;
        }
        if(postResponseArrayList.size() == 4)
        {
            return 4;
        }
        else
        {
            return  5;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        CircleImageView relatedPostIV;
        TextView relatedPostTitle;
        RelativeLayout relatedPostRL;

        public ViewHolder( View itemView) {
            super(itemView);
            relatedPostIV = itemView.findViewById(R.id.relatedPostIV);
            relatedPostTitle = itemView.findViewById(R.id.relatedPostTitle);
            relatedPostRL = itemView.findViewById(R.id.relatedPostRL);
        }

          public void setData(final PostResponse postResponse)
          {
              if (!TextUtils.isEmpty(postResponse.getDisplay_picture())) {
                  // The bitmap is fetched off the main thread. The callback sets it on the view,
                  // or the placeholder when result is null, as it is when the load fails.
                  Ion.with(activity).load(postResponse.getDisplay_picture()).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                      @Override
                      public void onCompleted(Exception e, Bitmap result) {
                          if (result != null) {
                              relatedPostIV.setImageBitmap(result);
                          } else {
                              relatedPostIV.setImageResource(R.mipmap.thumbnail_placeholder);
                          }
                      }
                  });
              } else {
                  // An empty or null picture URL skips the network request and shows the
                  // placeholder straight away.
                  relatedPostIV.setImageResource(R.mipmap.thumbnail_placeholder);
              }

              relatedPostTitle.setText(postResponse.getPost_headline());
              relatedPostRL.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // Opens the tapped post, passing the mode string "comment" through to the
                      // helper.
                      Helper.GoToPostActivity(activity,postResponse,"comment");
                      // Finishing the host after launching the post keeps it off the back stack,
                      // so back does not return to this list.
                      activity.finish();
                  }
              });
          }
    }
}
