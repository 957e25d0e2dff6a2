/*
 * Holds a course page's data in two parts. Basic carries the title, prices and the purchase and
 * expiry flags, and the list of Tiles names the page's content sections. SingleStudyAdapter reads
 * the tiles to draw its first row, showing each tile's title or, when that is null, its type.
 */
package com.cybevan.main.app.Model.Courses;

import java.io.Serializable;
import java.util.List;

/**
 * A course as its page shows it: the basic data (title, price, MRP, purchase and expiry state, the
 * roll-number campaign) and its content tiles.
 */
public class SinglestudyModel implements Serializable {
    private Basic basic;
    private List<Tile> tiles;

    public Basic getBasic() {
        return basic;
    }

    public List<Tile> getTiles() {
        return tiles;
    }

    public static class Basic implements Serializable {
        private String title;
        private String mrp;
        private String course_sp;
        private String is_purchased;
        private String is_expired;
        /**
         * The only numeric field here; the flags and prices arrive as strings.
         */
        private int roll_no_required;

        public String getTitle() {
            return title;
        }

        public String getMrp() {
            return mrp;
        }

        public String getCourse_sp() {
            return course_sp;
        }

        public String getIs_purchased() {
            return is_purchased;
        }

        public String getIs_expired() {
            return is_expired;
        }

        public int getRoll_no_required() {
            return roll_no_required;
        }
    }

    public static class Tile implements Serializable {
        /**
         * SingleStudyAdapter.loaderOf turns this into a content type, with "SubTopic" in any case
         * becoming "concept".
         */
        private String type;
        private String title;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }
}
