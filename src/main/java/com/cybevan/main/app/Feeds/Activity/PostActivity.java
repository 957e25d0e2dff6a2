package com.cybevan.main.app.Feeds.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Feeds.Adapter.RelatedPostAdapter;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Response.PostResponse;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.cybevan.main.app.Utils.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One post (extras frag_type "comment", post_id) with its related posts.
 */
public class PostActivity extends BaseABNoNavActivity {

    TextView ownerNameTV, headlineTV, textTV;
    RecyclerView relatedPostRV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.post_detail, (ViewGroup) findViewById(R.id.container));
        ownerNameTV = findViewById(R.id.ownerNameTV);
        headlineTV = findViewById(R.id.headlineTV);
        textTV = findViewById(R.id.textTV);
        relatedPostRV = findViewById(R.id.relatedPostRV);
        relatedPostRV.setLayoutManager(new LinearLayoutManager(this));
        setToolbarTitle(getString(R.string.post));
        String postId = getIntent().getStringExtra("post_id");
        if (!Helper.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        WebInterface request = AppController.getRetrofitInstance().create(WebInterface.class);
        String userId = SharedPreference.getInstance().getLoggedInUser().getId();
        request.API_SINGLE_POST_FOR_USER(userId, postId).enqueue(new PostCallback(false));
        request.API_RELATED_POST(userId, postId).enqueue(new PostCallback(true));
    }

    private class PostCallback implements Callback<JsonObject> {
        final boolean related;

        PostCallback(boolean related) {
            this.related = related;
        }

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (response.body() == null) return;
            try {
                JSONObject res = new JSONObject(response.body().toString());
                if (!res.optString("status").equals("true")) {
                    if (!related) Toast.makeText(PostActivity.this, res.optString("message"), Toast.LENGTH_SHORT).show();
                    RetrofitResponse.GetApiData(PostActivity.this, res.optString("auth_code"));
                } else if (related) {
                    JSONArray data = res.getJSONArray("data");
                    ArrayList<PostResponse> posts = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) posts.add(new Gson().fromJson(data.getJSONObject(i).toString(), PostResponse.class));
                    relatedPostRV.setAdapter(new RelatedPostAdapter(PostActivity.this, posts));
                } else {
                    PostResponse post = new Gson().fromJson(res.getJSONObject("data").toString(), PostResponse.class);
                    ownerNameTV.setText(post.getPost_owner_info().getName());
                    headlineTV.setText(post.getPost_headline());
                    textTV.setText(TextUtils.isEmpty(post.getText()) ? "" : post.getText());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            Toast.makeText(PostActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
