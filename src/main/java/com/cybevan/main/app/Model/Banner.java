package com.cybevan.main.app.Model;

import java.io.Serializable;

/**
 * A banner of the home and the feed: its picture, the web page or course it links to, and the end
 * of its offer (to_date, epoch seconds).
 */
public class Banner implements Serializable {
    private String image_link;
    private String web_link;
    private String course_id;
    private String to_date;

    public String getImage_link() {
        return image_link;
    }

    public String getWeb_link() {
        return web_link;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getTo_date() {
        return to_date;
    }
}
