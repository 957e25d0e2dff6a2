package com.cybevan.main.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.Model.Courses.DailyDoseMenu;
import com.cybevan.main.app.R;

import java.util.ArrayList;

/**
 * The daily-dose menu of the home, one title per entry.
 */
public class DailyDoseHomeAdapter extends RecyclerView.Adapter<DailyDoseHomeAdapter.ViewHolder> {
    Context context;
    ArrayList<DailyDoseMenu> menu;

    public DailyDoseHomeAdapter(Context context, ArrayList<DailyDoseMenu> menu) {
        this.context = context;
        this.menu = menu;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.cardTitleTV.setText(menu.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return menu.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView cardTitleTV;

        ViewHolder(View itemView) {
            super(itemView);
            cardTitleTV = itemView.findViewById(R.id.cardTitleTV);
        }
    }
}
