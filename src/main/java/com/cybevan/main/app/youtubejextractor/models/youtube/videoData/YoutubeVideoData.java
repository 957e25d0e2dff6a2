package com.cybevan.main.app.youtubejextractor.models.youtube.videoData;

/**
 * The streams of a YouTube video, by its id.
 */
public class YoutubeVideoData {
    private String videoId;

    @Override
    public String toString() {
        return "YoutubeVideoData{videoId=" + videoId + "}";
    }
}
