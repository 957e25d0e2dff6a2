package com.cybevan.main.app.Batches.Model;

import java.io.Serializable;

/**
 * An announcement made in one of the user's batches.
 */
public class AnnounceData implements Serializable {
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
