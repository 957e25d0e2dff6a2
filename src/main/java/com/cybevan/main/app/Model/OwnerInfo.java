/*
 * Holds a post author's id, name and profile picture; all three can be set, but only the name can
 * be read back, which is what the feed uses for its row titles.
 */
package com.cybevan.main.app.Model;

import java.io.Serializable;

/**
 * Who wrote a post.
 */
public class OwnerInfo implements Serializable {
    private String id;
    private String name;
    private String profile_picture;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }
}
