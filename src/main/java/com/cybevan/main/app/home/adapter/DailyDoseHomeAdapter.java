package com.cybevan.main.app.home.adapter;

import android.content.Context;

import com.cybevan.main.app.Model.Courses.DailyDoseMenu;

import java.util.ArrayList;

/**
 * The daily-dose menu of the home, one title per entry.
 */
public class DailyDoseHomeAdapter extends HomeRVAdapter1 {

    public DailyDoseHomeAdapter(Context context, ArrayList<DailyDoseMenu> menu) {
        super(context, 4, menu);
    }
}
