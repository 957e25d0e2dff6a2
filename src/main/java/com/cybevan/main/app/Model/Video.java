/*
 * Holds one content item: its id, title, thumbnail, description, file URL, chat node, live, VOD
 * and type flags, and remaining time, all as strings. SingleStudyAdapter uses it as its row type,
 * with ExamPrepAllData as a subclass, and reads the file URL for pdf items.
 */
package com.cybevan.main.app.Model;

import java.io.Serializable;

/**
 * A video of a course or of the home's suggestions.
 */
public class Video implements Serializable {
    private String id;
    private String title;
    private String thumbnail_url;
    private String description;
    private String chat_node;
    private String is_live;
    private String file_url;
    private String video_type;
    private String is_vod;
    private String remaining_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getDescription() {
        return description;
    }

    public String getChat_node() {
        return chat_node;
    }

    public String getIs_live() {
        return is_live;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getVideo_type() {
        return video_type;
    }

    public String getIs_vod() {
        return is_vod;
    }

    public String getRemaining_time() {
        return remaining_time;
    }
}
