package com.cybevan.main.app.Model;

import java.util.LinkedHashMap;

/**
 * The answers the user has marked in the open test, by question id; one for the app.
 */
public class PostMCQ {
    private static PostMCQ instance;
    private final LinkedHashMap<String, String> answers = new LinkedHashMap<>();

    public static PostMCQ getInstance() {
        if (instance == null) instance = new PostMCQ();
        return instance;
    }

    public LinkedHashMap<String, String> getAnswers() {
        return answers;
    }
}
