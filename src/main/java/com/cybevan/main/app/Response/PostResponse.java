/*
 * Carries one feed entry. Every field except the HLS link has a getter, and setters exist for the
 * id, type, HLS link and owner info, so an entry can be built or changed in code as well as read.
 * Being Serializable, it can travel whole in an Intent extra.
 */
package com.cybevan.main.app.Response;

import com.cybevan.main.app.Model.OwnerInfo;

import java.io.Serializable;

/**
 * A post of the feed, or a card that the feed puts between the posts (id "00").
 */
public class PostResponse implements Serializable {
    private String id;
    private String post_type;
    private String post_headline;
    private String text;
    private String display_picture;
    private String hlslink;
    private OwnerInfo post_owner_info;

    public String getId() {
        return id;
    }

    /**
     * A settable id lets code build entries that never came from a reply, such as the cards placed
     * between posts.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getPost_headline() {
        return post_headline;
    }

    public String getText() {
        return text;
    }

    public String getDisplay_picture() {
        return display_picture;
    }

    public void setHlslink(String hlslink) {
        this.hlslink = hlslink;
    }

    public OwnerInfo getPost_owner_info() {
        return post_owner_info;
    }

    public void setPost_owner_info(OwnerInfo post_owner_info) {
        this.post_owner_info = post_owner_info;
    }
}
