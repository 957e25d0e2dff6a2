/*
 * Holds a user's id, name, picture, email, mobile, expert and mentor flags and the dams_tokken
 * value, all as strings. The profile screen fills it from a server reply with Gson, and the
 * subject filter reads the stored user's id.
 */
package com.cybevan.main.app.Model;

/**
 * The logged-in user, as the server sends it and SharedPreference keeps it.
 */
public class User {
    private String id;
    private String name;
    private String profile_picture;
    private String is_expert;
    private String is_mentor;
    private String email;
    private String mobile;
    private String dams_tokken;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getIs_expert() {
        return is_expert;
    }

    public String getIs_mentor() {
        return is_mentor;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDams_tokken() {
        return dams_tokken;
    }
}
