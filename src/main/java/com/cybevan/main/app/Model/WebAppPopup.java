/*
 * Holds one popup banner record as plain strings: an id, an app id, a course id, a type, and, for
 * the app and for the web, a banner name, a banner value and a status each. Every accessor only
 * reads or writes its field with no checks or conversion, so any field stays null until it is set.
 * Because the class implements Serializable, an instance can be put whole into an Intent extra or
 * a Bundle.
 */
package com.cybevan.main.app.Model;

import java.io.Serializable;

public class WebAppPopup implements Serializable {
    /**
     * The fields are package-private, so code in the same package can read or write them without
     * going through the accessors.
     */
    String id,app_id,app_banner_name,app_banner,web_banner_name,web_banner,course_id;
    /**
     * The two statuses are kept as text, and nothing here limits the values they can take.
     */
    String type,app_banner_status,web_banner_status;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_banner_name() {
        return app_banner_name;
    }

    public void setApp_banner_name(String app_banner_name) {
        this.app_banner_name = app_banner_name;
    }

    public String getApp_banner() {
        return app_banner;
    }

    public void setApp_banner(String app_banner) {
        this.app_banner = app_banner;
    }

    public String getWeb_banner_name() {
        return web_banner_name;
    }

    public void setWeb_banner_name(String web_banner_name) {
        this.web_banner_name = web_banner_name;
    }

    public String getWeb_banner() {
        return web_banner;
    }

    public void setWeb_banner(String web_banner) {
        this.web_banner = web_banner;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApp_banner_status() {
        return app_banner_status;
    }

    public void setApp_banner_status(String app_banner_status) {
        this.app_banner_status = app_banner_status;
    }
    public String getWeb_banner_status() {
        return web_banner_status;
    }

    public void setWeb_banner_status(String web_banner_status) {
        this.web_banner_status = web_banner_status;
    }

}
