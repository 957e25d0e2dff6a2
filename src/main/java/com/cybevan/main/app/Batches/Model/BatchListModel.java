package com.cybevan.main.app.Batches.Model;

/**
 * One of the user's batches.
 */
public class BatchListModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
