package com.cybevan.main.app.Practice.Adapter;

import android.app.Activity;

import com.cybevan.main.app.Model.Courses.ExamPrepItem;
import com.cybevan.main.app.Model.Courses.SinglestudyModel;

/**
 * The course page's list for a course of videos; it answers to the same onButtonClicked.
 */
public class SingleStudyForVideoAdapter extends SingleStudyAdapter {

    public interface onButtonClicked extends SingleStudyAdapter.onButtonClicked {
    }

    public SingleStudyForVideoAdapter(Activity activity, SinglestudyModel singleStudy, ExamPrepItem examPrepItem, onButtonClicked listener) {
        super(activity, singleStudy, examPrepItem, listener);
        contentType = "video";
    }
}
