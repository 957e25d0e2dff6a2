package com.cybevan.main.app.Model.Courses.quiz;

/**
 * The basic facts of a test series.
 */
public class Quiz_Basic_Info {
    private String id;
    private String test_series_name;

    public String getId() {
        return id;
    }

    public String getTest_series_name() {
        return test_series_name;
    }
}
