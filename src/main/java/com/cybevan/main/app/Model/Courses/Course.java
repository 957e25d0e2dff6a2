package com.cybevan.main.app.Model.Courses;

import java.io.Serializable;

/**
 * A course, as a notification names it.
 */
public class Course implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
