package com.cybevan.main.app.Practice.Modal;

import com.cybevan.main.app.Model.Video;

/**
 * One item of a course's raw content, of any type ("video", "pdf", "test").
 */
public class ExamPrepAllData extends Video {
    private String type;

    public String getType() {
        return type;
    }
}
