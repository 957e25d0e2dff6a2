package com.cybevan.main.app.Courses.Activity;

import android.os.Bundle;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Model.Courses.SinglestudyModel;
import com.cybevan.main.app.Practice.Fragment.SingleStudy;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.SharedPreference;

/**
 * The course screens, by the extra frag_type: "single_study" is the page of the course whose id is
 * in the "id" setting; the invoice ("course_invoice", with single_study), "My Courses", the sample
 * notes ("exampreplast", with title) and a notified course ("singel_course") show what they are
 * handed.
 */
public class CourseActivity extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fragType = getIntent().getStringExtra("frag_type");
        setToolbarTitle(fragType);
        if ("single_study".equals(fragType)) {
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.container, SingleStudy.newInstance()).commit();
        } else if ("course_invoice".equals(fragType)) {
            SinglestudyModel course = (SinglestudyModel) getIntent().getSerializableExtra("single_study");
            setToolbarTitle(getString(R.string.invoice));
            setBody(getString(R.string.invoice_text, course.getBasic().getTitle(), getString(R.string.rs) + course.getBasic().getCourse_sp()));
        } else if ("exampreplast".equals(fragType)) {
            setToolbarTitle(getIntent().getStringExtra("title"));
        } else {
            setBody(SharedPreference.getInstance().getString("id"));
        }
    }
}
