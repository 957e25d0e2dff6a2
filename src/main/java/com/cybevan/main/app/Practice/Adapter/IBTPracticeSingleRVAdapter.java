/*
 * Lists the courses of one category as tiles inside a row of the outer practice list. Each tile is
 * filled by its holder's setData from a Courselist: a live badge, the title, up to three
 * comma-separated attribute lines, a header image loaded by Ion, and a price block. The price
 * block shows free, a single price, or a sale price beside a struck-out MRP. The stored app id
 * picks the tile layout, with the same check the outer adapter uses to choose a list or a grid.
 * Tapping a tile stores the course id in SharedPreference and opens CourseActivity.
 */
package com.cybevan.main.app.Practice.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cybevan.main.app.Courses.Activity.CourseActivity;
import com.cybevan.main.app.Model.Course_Data;
import com.cybevan.main.app.Model.Courselist;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.SharedPreference;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import pl.droidsonroids.gif.GifImageView;

public class IBTPracticeSingleRVAdapter extends RecyclerView.Adapter<IBTPracticeSingleRVAdapter.MyViewHodler> {
    Context context;
    Course_Data coursesData;
    String cat,subcat;

    /**
     * Leaves cat and subcat null; only the four-argument constructor sets them.
     */
    public IBTPracticeSingleRVAdapter(Context context, Course_Data coursesData) {
        this.context = context;
        this.coursesData = coursesData;
    }
    public IBTPracticeSingleRVAdapter(Context context, Course_Data coursesData, String cat,String subcat) {
        this.context = context;
        this.coursesData = coursesData;
        this.cat = cat;
        this.subcat = subcat;
    }

    @NonNull
    @Override
    public MyViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // These app ids must stay in step with the outer adapter's check, because this tile layout
        // is paired with the list or grid layout manager that adapter chose.
        if(SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("29") || SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("69")){
            view= LayoutInflater.from(context).inflate(R.layout.ibt_single_item_practice_test_new,null);

        }else {
            view= LayoutInflater.from(context).inflate(R.layout.ibt_single_item_practice_test,null);
        }

        return new MyViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHodler holder, int position) {
        // The course list is read again on every bind and count, so it must stay non-null and must
        // not change size without a notify call.
        holder.setData(coursesData.getCourse_list().get(position));
    }

    @Override
    public int getItemCount() {
        return coursesData.getCourse_list().size();
    }

    public class MyViewHodler extends RecyclerView.ViewHolder {
        ImageView videoImage;
        GifImageView liveImageView;
        TextView titleTV,descriptionTV,subscribeTV,description_TV,mrpCutTV,price;
        TextView validityTextTV;
        RelativeLayout tileRL;
        LinearLayout videoplayerRL;


        public MyViewHodler(@NonNull View itemView) {
            super(itemView);
            liveImageView = itemView.findViewById(R.id.liveIV);
            videoImage = itemView.findViewById(R.id.videoImage);
            titleTV = itemView.findViewById(R.id.titleTV);
            descriptionTV = itemView.findViewById(R.id.descriptionTV);
            subscribeTV = itemView.findViewById(R.id.subscribeTV);
            description_TV = itemView.findViewById(R.id.description_TV);
            validityTextTV = itemView.findViewById(R.id.validityTextTV);
            mrpCutTV = itemView.findViewById(R.id.mrpCutTV);
            price = itemView.findViewById(R.id.priceTV);
            tileRL = itemView.findViewById(R.id.ibt_test_tile_RL);
            videoplayerRL = itemView.findViewById(R.id.videoplayerRL);
        }

        public void setData(Courselist Course_List) {


            // The live badge image is loaded on every bind, even when the badge ends up hidden.
            Glide.with(context).load(R.drawable.live_bg).into(liveImageView);
            subscribeTV.setText(itemView.getContext().getResources().getString(R.string.view));

            // Only the exact string "1" counts as live, and a null value throws here.
            if (Course_List.getIsLive().equals("1")) {

                liveImageView.setVisibility(View.VISIBLE);
            } else {
                liveImageView.setVisibility(View.GONE);
            }
            // The attributes are split on commas: three parts give three lines, two give two, and
            // any other count shows only the first part. For example, "A,B,C,D" has four parts and
            // shows just "A". Split drops trailing empty parts, so "A,B," counts as two, and an
            // empty string yields one empty part, which leaves the text blank.
            if (Course_List.getCourse_attribute().split(",").length == 3) {
                descriptionTV.setText(String.format("%s\n%s\n%s", Course_List.getCourse_attribute().split(",")[0]
                        ,Course_List.getCourse_attribute().split(",")[1],Course_List.getCourse_attribute().split(",")[2]));

            }else if (Course_List.getCourse_attribute().split(",").length == 2) {
                descriptionTV.setText(String.format("%s\n%s", Course_List.getCourse_attribute().split(",")[0],Course_List.getCourse_attribute().split(",")[1]));

            }else{
                descriptionTV.setText(String.format("%s", Course_List.getCourse_attribute().split(",")[0]));

            }

            // The image loads asynchronously. Ion passes a null bitmap when the load fails, and
            // the placeholder is shown in that case. The tile keeps the course it shows, so a late
            // image of an earlier binding is dropped.
            videoImage.setTag(Course_List);
            Ion.with(context)
                    .load(Course_List.getDesc_header_image())
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap bitmap) {
                            if (videoImage.getTag() != Course_List)
                                return;
                            if(bitmap!=null)
                                videoImage.setImageBitmap(bitmap);
                            else
                                videoImage.setImageResource(R.drawable.landscape_placeholder);
                        }
                    });
            titleTV.setText(Course_List.getTitle());
            tileRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only frag_type travels in the intent. The course id and the free_course flag
                    // are written to SharedPreference before the activity starts.
                    Intent intent=new Intent(context, CourseActivity.class);
                    intent.putExtra("frag_type","single_study");
                    SharedPreference.getInstance().putBoolean("free_course",false);
                    SharedPreference.getInstance().putString("id",Course_List.getId());

                    context.startActivity(intent);
                }
            });
            // Only a selling price of exactly "0" shows the free label. Because the comparison is
            // on the string, a value such as "0.00" goes to the paid branch.
            if (Course_List.getCourse_sp().equals("0")) {
                price.setText(context.getResources().getString(R.string.free));

                validityTextTV.setText(String.format("%s %s", context.getResources().getString(R.string.validity), Course_List.getValidity()));
                // A validity of "0" hides the line and any other value shows it again, which
                // matters when a recycled tile had it hidden before.
                if (Course_List.getValidity().equals("0")){
                    validityTextTV.setVisibility(View.GONE);
                } else {
                    validityTextTV.setVisibility(View.VISIBLE);
                }
                // The MRP is hidden here so that a recycled tile from a discounted course does not
                // keep its struck-out MRP.
                mrpCutTV.setVisibility(View.GONE);
            } else {
                // When the selling price and the MRP are equal, compared ignoring case, there is
                // no discount, so only one price shows and the struck-out MRP stays hidden.
                if (Course_List.getCourse_sp().equalsIgnoreCase(Course_List.getMrp())) {
                    mrpCutTV.setVisibility(View.GONE);
                    validityTextTV.setText(String.format("%s %s", context.getResources().getString(R.string.validity), Course_List.getValidity()));

                    if (Course_List.getValidity().equals("0")){
                        validityTextTV.setVisibility(View.GONE);
                    } else {
                        validityTextTV.setVisibility(View.VISIBLE);
                    }
                    // The price is built from the rs string, the MRP and "/-", joined with no
                    // spaces.
                    price.setText(context.getResources().getString(R.string.rs) + Course_List.getMrp() + "/-");
                } else {
                    // Any selling price that differs from the MRP becomes the main price, with the
                    // MRP shown struck out beside it.
                    price.setText(context.getResources().getString(R.string.rs) + Course_List.getCourse_sp() + "/-");
                    // SPANNABLE makes getText return a Spannable, which the cast below needs.
                    mrpCutTV.setText(String.format("%s %s %s", context.getResources().getString(R.string.rs), Course_List.getMrp(), "/-"), TextView.BufferType.SPANNABLE);
                    StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
                    Spannable str = (Spannable) mrpCutTV.getText();
                    mrpCutTV.setVisibility(View.VISIBLE);
                    // strike through the MRP digits that follow the currency prefix
                    str.setSpan(STRIKE_THROUGH_SPAN, 2, Course_List.getMrp().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    validityTextTV.setText(String.format("%s %s", context.getResources().getString(R.string.validity), Course_List.getValidity()));
                    if (Course_List.getValidity().equals("0")){
                        validityTextTV.setVisibility(View.GONE);
                    } else {
                        validityTextTV.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
