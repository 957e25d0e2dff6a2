package com.cybevan.main.app.youtubejextractor;

import com.cybevan.main.app.youtubejextractor.exception.ExtractionException;
import com.cybevan.main.app.youtubejextractor.exception.YoutubeRequestException;
import com.cybevan.main.app.youtubejextractor.models.youtube.videoData.YoutubeVideoData;

/**
 * Reads a YouTube video's streams from its page. This build reads no YouTube pages (the players use
 * the YouTubeExtractor instead), so extract always fails.
 */
public class YoutubeJExtractor {

    public YoutubeVideoData extract(String videoId) throws ExtractionException, YoutubeRequestException {
        throw new ExtractionException("No extractor for " + videoId);
    }
}
