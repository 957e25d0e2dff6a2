package com.cybevan.main.app.Model;

/**
 * A comment on a video.
 */
public class Comment {
}
