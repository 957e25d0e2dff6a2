package com.cybevan.main.app.Response;

import com.cybevan.main.app.Model.Banner;
import com.cybevan.main.app.Model.Courselist;
import com.cybevan.main.app.Model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The master hit: the banners, suggested videos, popular courses and tests of the home and the
 * feed, and the course type ids behind their "view all".
 */
public class MasterFeedsHitResponse {
    private ArrayList<Banner> banner_list;
    private List<Video> suggested_videos;
    private ArrayList<Courselist> popular_course;
    private ArrayList<Courselist> popular_test_courses;
    private SectionDivider section_divider;

    public ArrayList<Banner> getBanner_list() {
        return banner_list;
    }

    public List<Video> getSuggested_videos() {
        return suggested_videos;
    }

    public ArrayList<Courselist> getPopular_course() {
        return popular_course;
    }

    public ArrayList<Courselist> getPopular_test_courses() {
        return popular_test_courses;
    }

    public SectionDivider getSectionDivider() {
        return section_divider;
    }

    public static class SectionDivider {
        private String course_type_ids;
        private String test_type_ids;

        public String getCourseTypeIds() {
            return course_type_ids;
        }

        public String getTestTypeIds() {
            return test_type_ids;
        }
    }
}
