package com.cybevan.main.app.Model;

/**
 * A comment on a video.
 */
public class Comment {
    private String id;
    private String comment;

    public String getId() {
        return id;
    }

    public String getComment() {
        return comment;
    }
}
