/*
 * Renders each unsettled amount request as a row that shows its 1-based position, amount, request
 * date and a status label. The adapter keeps the list it is given and reads it on every count and
 * bind. The ViewHolder caches the row's four TextViews, and setData fills them from one model.
 */
package com.cybevan.main.app.ReferAndEarn.Activity.adapter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.R;
import com.cybevan.main.app.ReferAndEarn.Model.UnSettledHistoryModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class UnSettledHistoryAdapter extends RecyclerView.Adapter<UnSettledHistoryAdapter.ViewHolder> {
    Activity activity;
    ArrayList<UnSettledHistoryModel> unSettledHistoryList;

    public UnSettledHistoryAdapter(Activity activity, ArrayList<UnSettledHistoryModel> unSettledHistoryList) {
        this.activity = activity;
        this.unSettledHistoryList = unSettledHistoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the layout_ attributes on the item's root are not
        // applied against the RecyclerView.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_unsettled_layout, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.setData(unSettledHistoryList.get(i), i);
    }

    @Override
    public int getItemCount() {
        return unSettledHistoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView countTV, amountTV, requestDateTV, statusTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            countTV = itemView.findViewById(R.id.countTV);
            amountTV = itemView.findViewById(R.id.amountTV);
            requestDateTV = itemView.findViewById(R.id.requestDateTV);
            statusTV = itemView.findViewById(R.id.statusTV);
        }

        // time is in seconds
        private String getDate(long time) {
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            // Scales seconds to milliseconds: 86400 becomes 86400000 ms, which formats as
            // 02-Jan-1970 when the device zone is UTC and the locale is English.
            cal.setTimeInMillis(time * 1000);
            return DateFormat.format("dd-MMM-yyyy", cal).toString();
        }

        public void setData(UnSettledHistoryModel unSettledHistoryModel, int position) {
            // Adds one to the zero-based position, so the first row shows 1.
            countTV.setText(String.valueOf(position + 1));
            amountTV.setText(unSettledHistoryModel.getAmount());
            // created must be whole seconds written as digits; any other text makes Long.parseLong
            // throw NumberFormatException while the row is bound.
            requestDateTV.setText(getDate(Long.parseLong(unSettledHistoryModel.getCreated())));
            // "0" shows Pending, "1" shows Done and any other value shows Rejected; a null status
            // throws here.
            if (unSettledHistoryModel.getStatus().equalsIgnoreCase("0"))
                statusTV.setText("Pending");
            else if (unSettledHistoryModel.getStatus().equalsIgnoreCase("1"))
                statusTV.setText("Done");
            else
                statusTV.setText("Rejected");
        }
    }
}
