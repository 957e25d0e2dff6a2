package com.cybevan.main.app.Model;

/**
 * The logged-in user, as the server sends it and SharedPreference keeps it.
 */
public class User {
    private String id;

    public String getId() {
        return id;
    }
}
