package com.cybevan.main.app.Model.Courses;

/**
 * An entry of the daily-dose menu.
 */
public class DailyDoseMenu {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
