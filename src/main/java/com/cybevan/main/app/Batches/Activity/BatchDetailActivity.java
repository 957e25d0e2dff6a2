/*
 * Puts the name of the batch stored in SharedPreference in the toolbar and leaves the page body
 * empty.
 */
package com.cybevan.main.app.Batches.Activity;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Batches.Model.BatchListModel;
import com.cybevan.main.app.Utils.SharedPreference;

/**
 * The batch kept by SharedPreference.setBatchDetailData.
 */
public class BatchDetailActivity extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BatchListModel batch = SharedPreference.getInstance().getBatchDetailData();
        setToolbarTitle(batch.getName());
        // The page shows only the batch name in the toolbar.
        setBody("");
    }
}
