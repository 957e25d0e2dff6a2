/*
 * Loads one post and its related posts from the backend into a post_detail layout inside the base
 * container. When only a comment id is given, the comment request runs first. Its post_id then
 * drives the same two requests that a direct post id would. Every request uses PostCallback, whose
 * two flags choose which of the three reply kinds it handles. Offline, nothing is requested.
 */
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
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.cybevan.main.app.Utils.SharedPreference;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One post (extras frag_type "comment", post_id, or comment_id: the post of that comment) with its
 * related posts.
 */
public class PostActivity extends BaseABNoNavActivity {

    TextView ownerNameTV, headlineTV, textTV;
    RecyclerView relatedPostRV;
    WebInterface request;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into the base container before the views below are looked up.
        getLayoutInflater().inflate(R.layout.post_detail, (ViewGroup) findViewById(R.id.container));
        ownerNameTV = findViewById(R.id.ownerNameTV);
        headlineTV = findViewById(R.id.headlineTV);
        textTV = findViewById(R.id.textTV);
        relatedPostRV = findViewById(R.id.relatedPostRV);
        relatedPostRV.setLayoutManager(new LinearLayoutManager(this));
        setToolbarTitle(getString(R.string.post));
        String postId = getIntent().getStringExtra("post_id");
        // Offline, the page keeps its empty layout, no request is made, and request and userId
        // stay null.
        if (!Helper.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        request = AppController.getRetrofitInstance().create(WebInterface.class);
        userId = SharedPreference.getInstance().getLoggedInUser().getId();
        // A post deep link is used up once its post opens.
        SharedPreference.getInstance().putString("postId", "");
        String commentId = getIntent().getStringExtra("comment_id");
        // A post id wins when both ids are given. The comment route is taken only when post_id is
        // empty or absent.
        if (TextUtils.isEmpty(postId) && !TextUtils.isEmpty(commentId)) {
            request.API_SINGLE_COMMENT_DATA(userId, commentId).enqueue(new PostCallback(false, true));
        } else {
            showPost(postId);
        }
    }

    private void showPost(String postId) {
        // The post and its related list are requested together. Their replies can arrive in either
        // order, since each fills its own views.
        request.API_SINGLE_POST_FOR_USER(userId, postId).enqueue(new PostCallback(false, false));
        request.API_RELATED_POST(userId, postId).enqueue(new PostCallback(true, false));
    }

    private class PostCallback extends PageCallback {
        /**
         * related selects the related-posts list; otherwise comment selects the comment lookup;
         * otherwise the reply is the post itself. PostCallback(true, true) would be handled as
         * related.
         */
        final boolean related, comment;

        PostCallback(boolean related, boolean comment) {
            this.related = related;
            this.comment = comment;
        }

        @Override
        protected void onData(JSONObject res) throws JSONException {
            if (related) {
                JSONArray data = res.getJSONArray("data");
                ArrayList<PostResponse> posts = new ArrayList<>();
                // Each element becomes one PostResponse. An empty array gives an empty list.
                for (int i = 0; i < data.length(); i++) posts.add(new Gson().fromJson(data.getJSONObject(i).toString(), PostResponse.class));
                relatedPostRV.setAdapter(new RelatedPostAdapter(PostActivity.this, posts));
            } else if (comment) {
                // A comment reply without post_id yields "" from optString, so the follow-up
                // requests go out with an empty post id.
                showPost(res.getJSONObject("data").optString("post_id"));
            } else {
                PostResponse post = new Gson().fromJson(res.getJSONObject("data").toString(), PostResponse.class);
                ownerNameTV.setText(post.getPost_owner_info().getName());
                headlineTV.setText(post.getPost_headline());
                // A null or empty text is shown as an empty string.
                textTV.setText(TextUtils.isEmpty(post.getText()) ? "" : post.getText());
            }
        }
    }
}
