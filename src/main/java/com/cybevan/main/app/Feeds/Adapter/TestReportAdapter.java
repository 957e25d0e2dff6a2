/*
 * Binds each TestReport to a single_test_report row. Each row shows a 1-based serial number
 * followed by the test name, marks, series marks and time spent.
 */
package com.cybevan.main.app.Feeds.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.R;
import com.cybevan.main.app.Response.TestReport;

import java.util.ArrayList;

public class TestReportAdapter extends RecyclerView.Adapter<TestReportAdapter.ViewHolder> {

    /**
     * The list is held by reference, so later changes to it show only after the adapter is
     * notified.
     */
    ArrayList<TestReport> testReportArrayList;
    Activity activity;
    public TestReportAdapter(Activity activity, ArrayList<TestReport> testReportArrayList)
    {
        this.activity = activity;
        this.testReportArrayList = testReportArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row RecyclerView layout
        // params, and RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_test_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        holder.setData(testReportArrayList.get(position),position);
    }

    @Override
    public int getItemCount() {
        // One row per list element; an empty list shows no rows.
        return testReportArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView countTV,testNameTV,marksTV,testSeriesMarksTV,timeSpentTV;
        public ViewHolder( View itemView) {
            super(itemView);
            countTV = itemView.findViewById(R.id.countTV);
            testNameTV = itemView.findViewById(R.id.testNameTV);
            marksTV = itemView.findViewById(R.id.marksTV);
            testSeriesMarksTV = itemView.findViewById(R.id.testSeriesMarksTV);
            timeSpentTV = itemView.findViewById(R.id.timeSpentTV);
        }

        public void setData(final TestReport testReport, int position)
        {
            // The position is 0-based, so the first row shows "1". String.valueOf is used because
            // setText with a bare int is treated as a string resource id.
            countTV.setText(String.valueOf(position+1));
            testNameTV.setText(testReport.getTest_series_name());
            marksTV.setText(testReport.getMarks());
            testSeriesMarksTV.setText(testReport.getTest_series_marks());
            timeSpentTV.setText(testReport.getTime_spent());
        }
    }
}
