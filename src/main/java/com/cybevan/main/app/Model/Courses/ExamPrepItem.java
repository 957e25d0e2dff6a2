package com.cybevan.main.app.Model.Courses;

import com.cybevan.main.app.Model.Video;

import java.io.Serializable;
import java.util.List;

/**
 * The content of one tile of a course: its topics, each with its items (videos, notes or tests).
 */
public class ExamPrepItem implements Serializable {
    private List<Topic> list;

    public List<Topic> getList() {
        return list;
    }

    public static class Topic implements Serializable {
        private String id;
        private List<Video> total;

        public String getId() {
            return id;
        }

        public List<Video> getTotal() {
            return total;
        }
    }
}
