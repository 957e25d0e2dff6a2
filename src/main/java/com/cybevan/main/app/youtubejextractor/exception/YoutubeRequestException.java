package com.cybevan.main.app.youtubejextractor.exception;

/**
 * The request for the video's page failed.
 */
public class YoutubeRequestException extends Exception {
    public YoutubeRequestException(String message) {
        super(message);
    }
}
