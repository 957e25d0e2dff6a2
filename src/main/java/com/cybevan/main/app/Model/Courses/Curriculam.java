package com.cybevan.main.app.Model.Courses;

import java.io.Serializable;

/**
 * A course's curriculum; each of its files is a File_meta.
 */
public class Curriculam {

    public static class File_meta implements Serializable {
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
