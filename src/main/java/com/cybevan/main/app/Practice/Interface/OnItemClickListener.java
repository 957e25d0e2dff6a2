package com.cybevan.main.app.Practice.Interface;

import com.cybevan.main.app.Model.Course_Data;

/**
 * Told which course categories to open: a category id, the type or parent ids, and the category's
 * data when one row asked.
 */
public interface OnItemClickListener {
    void onItemClick(String catId, String typeIds, Course_Data data);
}
