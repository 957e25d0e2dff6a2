package com.cybevan.main.app.home.model;

/**
 * A video of the channel on YouTube, by its YouTube id.
 */
public class YoutubeVedio {
    private String video_id;
    private String title;
    private String thumbnail_url;

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
