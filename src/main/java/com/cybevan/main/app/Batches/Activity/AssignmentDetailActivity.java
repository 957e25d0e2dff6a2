/*
 * Shows the assignment stored in SharedPreference as a page, with its title in the toolbar and its
 * description as the body, then empties the is_assignment setting.
 */
package com.cybevan.main.app.Batches.Activity;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Batches.Model.AssignmentListModel;
import com.cybevan.main.app.Utils.SharedPreference;

/**
 * The assignment kept by SharedPreference.setAssignmentDetailData.
 */
public class AssignmentDetailActivity extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The assignment comes from storage, not from the intent, so the screen shows whatever
        // setAssignmentDetailData last stored.
        AssignmentListModel assignment = SharedPreference.getInstance().getAssignmentDetailData();
        setToolbarTitle(assignment.getTitle());
        setBody(assignment.getDescription());
        // Emptied only after the page has been filled.
        SharedPreference.getInstance().putString("is_assignment", "");
    }
}
