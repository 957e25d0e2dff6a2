package com.cybevan.main.app.Batches.Model;

/**
 * An assignment given in one of the user's batches.
 */
public class AssignmentListModel {
    private String id;
    private String title;
    private String description;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
