/*
 * Holds a test series' settings: its name, language, result date, marks per question, negative
 * marking, question and mark totals, time limit and subject count.
 */
package com.cybevan.main.app.Model.Courses.quiz;

import java.io.Serializable;

/**
 * The basic facts of a test series.
 */
public class Quiz_Basic_Info implements Serializable {
    private String id;
    private String test_series_name;
    private String result_date;
    private String lang_id;
    /**
     * Every value, including the numbers, is kept as a String, so callers must parse marks, counts
     * and minutes before doing arithmetic.
     */
    private String marks_per_question;
    private String negative_marking;
    private String total_questions;
    private String total_marks;
    private String time_in_mins;
    private String no_of_subjects;

    public String getId() {
        return id;
    }

    public String getTest_series_name() {
        return test_series_name;
    }

    public String getResult_date() {
        return result_date;
    }

    public String getLang_id() {
        return lang_id;
    }

    public String getMarks_per_question() {
        return marks_per_question;
    }

    public String getNegative_marking() {
        return negative_marking;
    }

    public String getTotal_questions() {
        return total_questions;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public String getTime_in_mins() {
        return time_in_mins;
    }

    public String getNo_of_subjects() {
        return no_of_subjects;
    }
}
