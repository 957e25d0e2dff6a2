package com.cybevan.main.app.Model;

import java.io.Serializable;

/**
 * A course as the home and the course categories show it: title, picture, selling price, MRP,
 * validity, its attributes (comma separated) and whether it is live ("1").
 */
public class Courselist implements Serializable {
    private String id;
    private String title;
    private String desc_header_image;
    private String course_sp;
    private String mrp;
    private String validity;
    private String course_attribute;
    private String is_live;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc_header_image() {
        return desc_header_image;
    }

    public String getCourse_sp() {
        return course_sp;
    }

    public String getMrp() {
        return mrp;
    }

    public String getValidity() {
        return validity;
    }

    public String getCourse_attribute() {
        return course_attribute;
    }

    public String getIsLive() {
        return is_live;
    }
}
