package com.cybevan.main.app.Model.Courses.quiz;

import java.io.Serializable;

/**
 * A test series as the server sends it.
 */
public class QuizModel implements Serializable {
    private Quiz_Basic_Info basic_info;

    public Quiz_Basic_Info getBasic_info() {
        return basic_info;
    }
}
