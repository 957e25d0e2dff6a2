/*
 * Builds the curriculum screen inside the base activity's container. If a network is present, it
 * posts the logged-in user's id, the course id from the "id" setting and the topic_id extra to the
 * curriculum file list. Each entry of the reply's data array is parsed by Gson and sorted by file
 * type: "concept" entries feed a plain title list and all others feed the quiz list. Tapping a
 * title opens the description screen with that entry as the file_name extra.
 */
package com.cybevan.main.app.Study.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Model.Courses.Curriculam;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Study.Adapter.StudyQuizAdapter;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.cybevan.main.app.Utils.SharedPreference;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The curriculum files of a topic (extra topic_id) of the course in the "id" setting: its quizzes,
 * and its concepts, each of which opens its description.
 */
public class CurriculumActivity extends BaseABNoNavActivity {

    RecyclerView quizRV;
    ListView conceptLV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.curriculum));
        // Inflating into the base layout's container keeps the base screen's own views, such as
        // the toolbar titled above.
        getLayoutInflater().inflate(R.layout.activity_curriculum, (ViewGroup) findViewById(R.id.container));
        quizRV = findViewById(R.id.quizRV);
        quizRV.setLayoutManager(new LinearLayoutManager(this));
        conceptLV = findViewById(R.id.conceptLV);
        // With no network the screen keeps its empty lists after the toast. No request is sent and
        // nothing retries.
        if (!Helper.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        WebInterface request = AppController.getRetrofitInstance().create(WebInterface.class);
        request.API_GET_FILE_LIST_CURRICULUM(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"),
                getIntent().getStringExtra("topic_id")).enqueue(new PageCallback() {
            @Override
            protected void onData(JSONObject res) throws JSONException {
                JSONArray data = res.getJSONArray("data");
                ArrayList<Curriculam.File_meta> quizzes = new ArrayList<>();
                // This list is final because the click listener reads it. It fills in step with
                // conceptTitles, so a list position maps to the same entry in both.
                final ArrayList<Curriculam.File_meta> concepts = new ArrayList<>();
                ArrayList<String> conceptTitles = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    Curriculam.File_meta file = new Gson().fromJson(data.getJSONObject(i).toString(), Curriculam.File_meta.class);
                    // Calling equals on the constant means a null file type does not throw; such
                    // an entry is treated as a quiz.
                    if ("concept".equals(file.getFile_type())) {
                        concepts.add(file);
                        conceptTitles.add(file.getTitle());
                    } else quizzes.add(file);
                }
                quizRV.setAdapter(new StudyQuizAdapter(CurriculumActivity.this, quizzes));
                conceptLV.setAdapter(new ArrayAdapter<>(CurriculumActivity.this, android.R.layout.simple_list_item_1, conceptTitles));
                conceptLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                        // The tapped position indexes concepts directly. Putting the entry in as
                        // an extra compiles only because File_meta is Serializable or Parcelable.
                        startActivity(new Intent(CurriculumActivity.this, ConceptsDescriptionActivity.class).putExtra("file_name", concepts.get(position)));
                    }
                });
            }
        });
    }
}
