package com.cybevan.main.app.Model.Courses;

/**
 * An entry of the daily-dose menu.
 */
public class DailyDoseMenu {
    private String title;

    public String getTitle() {
        return title;
    }
}
