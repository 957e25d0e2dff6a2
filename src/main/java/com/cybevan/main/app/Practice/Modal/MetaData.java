/*
 * Holds one video's values as strings with read-only accessors. Because it is Serializable, a
 * whole instance can go into an Intent extra or a Bundle.
 */
package com.cybevan.main.app.Practice.Modal;

import java.io.Serializable;

/**
 * A video of the "see all" lists, as those lists send it.
 */
public class MetaData implements Serializable {
    private String id;
    private String title;
    private String description;
    private String chatNode;
    /**
     * The live flag stays a string, and nothing here turns it into a boolean, so each reader
     * compares its text.
     */
    private String isLive;
    private String thumbnailUrl;
    private String fileUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getChatNode() {
        return chatNode;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
