package com.cybevan.main.app.Model;

/**
 * The answers of the open test; one for the app.
 */
public class PostMCQ {
    private static PostMCQ instance;

    public static PostMCQ getInstance() {
        if (instance == null) instance = new PostMCQ();
        return instance;
    }
}
