package com.cybevan.main.app.Model;

import java.io.Serializable;

/**
 * A course as the home and the feed list it.
 */
public class Courselist implements Serializable {
    private String id;
    private String title;
    private String cover_image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_image() {
        return cover_image;
    }
}
