package com.cybevan.main.app.Model;

import java.io.Serializable;

/**
 * A video of a course or of the home's suggestions.
 */
public class Video implements Serializable {
    private String id;
    private String title;
    private String thumbnail_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
