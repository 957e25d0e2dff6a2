/*
 * Lets the user pick a subject from a list fetched for the logged-in user. onCreate picks the
 * dialog style from the arguments. onCreateView builds an empty list and starts the request, and
 * the reply fills two parallel lists: names for display and ids for the answer. A tap sends the id
 * at the tapped position to the target fragment and closes the dialog.
 */
package com.cybevan.main.app.Feeds.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.cybevan.main.app.Utils.SharedPreference;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the subjects; the one chosen goes to the target fragment's onFinishEditDialog as its id.
 * With "notAlertDialog" the dialog has no title.
 */
public class SubjectFilterFragment extends DialogFragment {

    public interface DialogListener {
        void onFinishEditDialog(String inputText);
    }

    /**
     * Entry i here is the id of the name at position i in subjectNames; the two are always
     * appended together.
     */
    final ArrayList<String> subjectIds = new ArrayList<>();
    ArrayAdapter<String> subjectNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or with the flag false, the normal titled style is used; theme 0
        // keeps the default theme.
        setStyle(getArguments() != null && getArguments().getBoolean("notAlertDialog") ? STYLE_NO_TITLE : STYLE_NORMAL, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView subjectLV = (ListView) inflater.inflate(R.layout.fragment_subject_filter, container, false);
        subjectNames = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        subjectLV.setAdapter(subjectNames);
        // The target fragment must be set and must implement DialogListener, otherwise the cast or
        // the call throws.
        subjectLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((DialogListener) getTargetFragment()).onFinishEditDialog(subjectIds.get(position));
                dismiss();
            }
        });
        getSubjects();
        return subjectLV;
    }

    private void getSubjects() {
        WebInterface request = AppController.getRetrofitInstance().create(WebInterface.class);
        // A logged-in user must be stored, because its id selects the subjects.
        request.API_COURSE_SUBJECT_DATA(SharedPreference.getInstance().getLoggedInUser().getId()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Nothing is filled when the reply has no body or the fragment is no longer
                // attached to an activity.
                if (response.body() == null || getActivity() == null) return;
                try {
                    JSONObject res = new JSONObject(response.body().toString());
                    JSONArray data = res.optJSONArray("data");
                    // A reply without a "data" array leaves the list empty.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        // optString gives an empty string for a missing key, so an entry without
                        // an id or name still adds to both lists and keeps them aligned.
                        subjectIds.add(data.getJSONObject(i).optString("id"));
                        subjectNames.add(data.getJSONObject(i).optString("name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getActivity() != null) Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
