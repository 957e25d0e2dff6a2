package com.cybevan.main.app.youtubejextractor.models.youtube.videoData;

/**
 * The streams of a YouTube video, as the extractors would give them.
 */
public class YoutubeVideoData {
}
