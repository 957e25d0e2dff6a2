package com.cybevan.main.app.Model;

/**
 * A tag (course category) the user follows; the feed is filtered by it.
 */
public class Tags {
    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
