/*
 * Binds a list of reward transactions into RecyclerView rows. onCreateViewHolder inflates
 * item_refer_history through the activity's inflater. onBindViewHolder hands the transaction at
 * that position, plus the position itself, to the holder's setData, which fills the four text
 * views. The adapter keeps the caller's list by reference, so later changes show only after the
 * caller notifies the adapter.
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

import com.cybevan.main.app.Model.RewardTransaction;
import com.cybevan.main.app.R;

import java.util.ArrayList;

/**
 * Shows the user's reward transactions, numbered from 1, with what each was for, its points and its
 * date.
 */
public class ReferHistoryListAdapter extends RecyclerView.Adapter<ReferHistoryListAdapter.ViewHolder> {
    Activity activity;
    ArrayList<RewardTransaction> rewardTransactionList;

    public ReferHistoryListAdapter(Activity activity, ArrayList<RewardTransaction> rewardTransactionList) {
        this.activity = activity;
        this.rewardTransactionList = rewardTransactionList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_refer_history, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Passing the position lets the row number come from where the row sits rather than from
        // any field of the transaction.
        viewHolder.setData(rewardTransactionList.get(i), i);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size, so an empty list shows no rows.
        return rewardTransactionList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * countTV shows the row number; the other three show fields of the transaction.
         */
        TextView countTV, descriptionTV, pointsTV, dateTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            countTV = itemView.findViewById(R.id.countTV);
            descriptionTV = itemView.findViewById(R.id.descriptionTV);
            pointsTV = itemView.findViewById(R.id.pointsTV);
            dateTV = itemView.findViewById(R.id.dateTV);
        }

        public void setData(RewardTransaction rewardTransaction, int position) {
            // Positions start at zero, so the first row shows 1; for example, i = 4 shows 5.
            countTV.setText(String.valueOf(position + 1));
            descriptionTV.setText(rewardTransaction.getDescription());
            pointsTV.setText(rewardTransaction.getPoints());
            // created is in epoch seconds
            dateTV.setText(DateFormat.format("dd-MMM-yyyy", Long.parseLong(rewardTransaction.getCreated()) * 1000));
        }
    }
}
