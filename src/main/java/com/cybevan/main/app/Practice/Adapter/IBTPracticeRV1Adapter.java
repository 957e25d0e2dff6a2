/*
 * Shows one row per practice category: the category name, a view-all link and a nested list of
 * that category's courses drawn by IBTPracticeSingleRVAdapter. onBindViewHolder hands the
 * Course_Data at each position to the row holder's setData. setData builds a fresh nested adapter,
 * picks a vertical list or a two-column grid from the stored app id, and wires the view-all click.
 * That click goes to the OnItemClickListener given at construction, with the category id, its
 * parent id and the whole Course_Data. The category value given at construction is passed on to
 * every nested adapter.
 */
package com.cybevan.main.app.Practice.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.Model.Course_Data;
import com.cybevan.main.app.Practice.Interface.OnItemClickListener;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.SharedPreference;

import java.util.ArrayList;

public class IBTPracticeRV1Adapter extends RecyclerView.Adapter<IBTPracticeRV1Adapter.PracticeListViewHolder> {
    Context context;
    /**
     * The caller's list is kept by reference, not copied, so changes to it appear only after a
     * notify call on this adapter.
     */
    ArrayList<Course_Data> coursesDataArrayList;
    OnItemClickListener onItemClickListener;
    String cat,subcat;

    public IBTPracticeRV1Adapter(Context context, ArrayList<Course_Data> coursesDataArrayList,String cat, String subcat,OnItemClickListener onItemClickListener) {
        this.context = context;
        this.coursesDataArrayList = coursesDataArrayList;
        this.onItemClickListener = onItemClickListener;
        this.cat = cat;
        this.subcat = subcat;
    }

    @NonNull
    @Override
    public PracticeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed, so the XML root's layout size attributes are not applied, and the
        // row takes the layout manager's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.ibt_single_item_practice,null);
        return new PracticeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PracticeListViewHolder holder, int position) {
        holder.setData(coursesDataArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        // The list given at construction must not be null, or this count throws.
        return coursesDataArrayList.size();
    }

    public class PracticeListViewHolder extends RecyclerView.ViewHolder {
        TextView practiceNameTV,viewAllTV;
        RecyclerView RV;
        LinearLayout ibt_single_item_LL;
        RelativeLayout ibt_single_item_RL;

        public PracticeListViewHolder(@NonNull View itemView) {
            super(itemView);
            practiceNameTV = itemView.findViewById(R.id.practiceNameTV);
            viewAllTV = itemView.findViewById(R.id.viewAllTV);
            RV = itemView.findViewById(R.id.ibt_practice_single_RV);
            ibt_single_item_LL = itemView.findViewById(R.id.ibt_single_item_LL);
            ibt_single_item_RL = itemView.findViewById(R.id.ibt_single_item_RL);
        }
        public int dpToPx(Context context, int dp) {
            // Multiplies dp by the screen density and rounds the result; for example, 8 dp at
            // density 2.0 gives 16 px.
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
        }

        /**
         * A null item leaves the row as it was. A null or empty course list collapses both
         * containers, so categories without courses take no space; a list with courses shows
         * them again in a recycled row.
         */
        public void setData(Course_Data coursesData) {

            if(coursesData!=null){
                if(coursesData.getCourse_list()!=null && coursesData.getCourse_list().size()>0 ){
                    ibt_single_item_LL.setVisibility(View.VISIBLE);
                    ibt_single_item_RL.setVisibility(View.VISIBLE);
                    // Any item with courses must also carry category info, and the id of that
                    // category info becomes the nested adapter's subcat.
                    practiceNameTV.setText(coursesData.getCategory_info().getName());
                    // A new nested adapter is built on every bind, so a recycled row never keeps
                    // the courses of an earlier category.
                    IBTPracticeSingleRVAdapter practiceSingleRVAdapter = new IBTPracticeSingleRVAdapter(context,coursesData,cat,coursesData.getCategory_info().getId());
                    // apps 29 and 69 show the tests as a vertical list instead of a grid
                    if(SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("29") || SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("69")){
                        RV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    }else{
                        RV.setLayoutManager(new GridLayoutManager(context,2));
                    }

                    RV.setAdapter(practiceSingleRVAdapter);
                    // The listener is replaced on each bind, and the coursesData it captures keeps
                    // the click tied to the item now in this row.
                    viewAllTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(coursesData.getCategory_info().getId(),coursesData.getCategory_info().getParent_id(),coursesData);
                        }
                    });
                }
                else{
                    ibt_single_item_LL.setVisibility(View.GONE);
                    ibt_single_item_RL.setVisibility(View.GONE);

                }

            }
        }
    }
}
