package com.cybevan.main.app.youtubejextractor.exception;

/**
 * The video's streams could not be read from its page.
 */
public class ExtractionException extends Exception {
    public ExtractionException(String message) {
        super(message);
    }
}
