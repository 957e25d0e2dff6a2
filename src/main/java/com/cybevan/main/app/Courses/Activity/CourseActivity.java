/*
 * Chooses one of several course screens from the frag_type extra. The toolbar title is set to that
 * text first; the invoice and notes cases replace it. Both course-page types add the SingleStudy
 * fragment, and a notified course first writes its id to the "id" setting. The invoice is drawn as
 * body text from the passed course. My Courses fetches the user's courses into a list built in
 * code. Any other frag_type shows only the title.
 */
package com.cybevan.main.app.Courses.Activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Model.Courselist;
import com.cybevan.main.app.Model.Courses.Course;
import com.cybevan.main.app.Model.Courses.SinglestudyModel;
import com.cybevan.main.app.Practice.Fragment.SingleStudy;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.home.adapter.HomeRVAdapter1;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The course screens, by the extra frag_type: "single_study" is the page of the course whose id is
 * in the "id" setting, and a notified course ("singel_course", with Courses) the page of that
 * course; the invoice ("course_invoice", with single_study) and the sample notes ("exampreplast",
 * with title) show what they are handed; "My Courses" lists the user's courses.
 */
public class CourseActivity extends BaseABNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fragType = getIntent().getStringExtra("frag_type");
        // The raw frag_type becomes the title, for example "My Courses"; the invoice and notes
        // branches overwrite it.
        setToolbarTitle(fragType);
        if ("singel_course".equals(fragType)) {
            // Written before the fragment is added below, since newInstance takes no course
            // argument.
            SharedPreference.getInstance().putString("id", ((Course) getIntent().getSerializableExtra("Courses")).getId());
        }
        if ("single_study".equals(fragType) || "singel_course".equals(fragType)) {
            // Runs only on a fresh start. After recreation the fragment manager already holds the
            // restored SingleStudy, and adding another would stack a second copy.
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.container, SingleStudy.newInstance()).commit();
        } else if ("course_invoice".equals(fragType)) {
            SinglestudyModel course = (SinglestudyModel) getIntent().getSerializableExtra("single_study");
            setToolbarTitle(getString(R.string.invoice));
            // The second argument is the rs string joined to course_sp. For example, with rs "Rs."
            // and course_sp "499" it becomes "Rs.499", filled into invoice_text after the title.
            setBody(getString(R.string.invoice_text, course.getBasic().getTitle(), getString(R.string.rs) + course.getBasic().getCourse_sp()));
        } else if ("exampreplast".equals(fragType)) {
            // Only the title is set; the body stays as the layout left it.
            setToolbarTitle(getIntent().getStringExtra("title"));
        } else if ("My Courses".equals(fragType)) {
            showMyCourses();
        }
    }

    private void showMyCourses() {
        // The list is created in code and appended to the container.
        final RecyclerView courseRV = new RecyclerView(this);
        courseRV.setLayoutManager(new LinearLayoutManager(this));
        ((ViewGroup) findViewById(R.id.container)).addView(courseRV);
        WebInterface request = AppController.getRetrofitInstance().create(WebInterface.class);
        // PageCallback shows a failed status as body text; only success reaches onData.
        request.API_GET_MY_COURSE_DATA(SharedPreference.getInstance().getLoggedInUser().getId()).enqueue(new PageCallback() {
            @Override
            protected void onData(JSONObject res) throws JSONException {
                JSONArray data = res.getJSONArray("data");
                ArrayList<Courselist> courses = new ArrayList<>();
                // Each element becomes one Courselist. An empty array gives an empty list.
                for (int i = 0; i < data.length(); i++) courses.add(new Gson().fromJson(data.getJSONObject(i).toString(), Courselist.class));
                courseRV.setAdapter(new HomeRVAdapter1(CourseActivity.this, 1, courses));
            }
        });
    }
}
