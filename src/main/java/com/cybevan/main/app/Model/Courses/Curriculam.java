package com.cybevan.main.app.Model.Courses;

import java.io.Serializable;

/**
 * A course's curriculum; each of its files is a File_meta: a quiz (its test series id in link) or a
 * concept (its HTML in description).
 */
public class Curriculam {

    public static class File_meta implements Serializable {
        private String title;
        private String file_type;
        private String link;
        private String description;
        private String quiz_attempt;
        private String quiz_coins;

        public String getTitle() {
            return title;
        }

        public String getFile_type() {
            return file_type;
        }

        public String getLink() {
            return link;
        }

        public String getDescription() {
            return description;
        }

        public String getQuiz_attempt() {
            return quiz_attempt;
        }

        public String getQuiz_coins() {
            return quiz_coins;
        }
    }
}
