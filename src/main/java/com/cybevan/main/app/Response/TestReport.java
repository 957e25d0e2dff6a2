/*
 * Holds one test-series result as plain strings that nothing here parses or combines. Being
 * Serializable, it can go into an Intent or a Bundle.
 */
package com.cybevan.main.app.Response;

import java.io.Serializable;

/**
 * The user's result in one test series.
 */
public class TestReport implements Serializable {
    private String test_series_name;
    private String marks;
    private String test_series_marks;
    private String time_spent;

    public String getTest_series_name() {
        return test_series_name;
    }

    public String getMarks() {
        return marks;
    }

    public String getTest_series_marks() {
        return test_series_marks;
    }

    public String getTime_spent() {
        return time_spent;
    }
}
