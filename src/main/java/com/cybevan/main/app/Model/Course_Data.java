/*
 * Pairs a course category with the list of courses in it.
 */
package com.cybevan.main.app.Model;

import java.util.ArrayList;

/**
 * A course category with its courses.
 */
public class Course_Data {
    private Category_info category_info;
    /**
     * Elements are Courselist, the same type whose titles the feed's popular-course card lists.
     */
    private ArrayList<Courselist> course_list;

    public Category_info getCategory_info() {
        return category_info;
    }

    public ArrayList<Courselist> getCourse_list() {
        return course_list;
    }

    /**
     * Identifies a category by id and name; parent_id points to the category above it.
     */
    public static class Category_info {
        private String id;
        private String name;
        private String parent_id;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getParent_id() {
            return parent_id;
        }
    }
}
