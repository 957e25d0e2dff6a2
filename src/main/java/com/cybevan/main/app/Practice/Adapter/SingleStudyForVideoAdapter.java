package com.cybevan.main.app.Practice.Adapter;

/**
 * The course page's list for a course of videos. The page only declares it and answers to its
 * onButtonClicked, the same as SingleStudyAdapter's.
 */
public class SingleStudyForVideoAdapter {

    public interface onButtonClicked extends SingleStudyAdapter.onButtonClicked {
    }
}
