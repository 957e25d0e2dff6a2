package com.cybevan.main.app.Response.Registration;

/**
 * A sub-stream of a stream in the registration data.
 */
public class SubStreamResponse {
    private String parent_id;
    private String text_name;

    public String getParent_id() {
        return parent_id;
    }

    public String getText_name() {
        return text_name;
    }
}
