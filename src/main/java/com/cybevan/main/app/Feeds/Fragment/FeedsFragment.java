/*
 * Shows a paged feed of posts in a RecyclerView inside the host navigation activity and mixes
 * placeholder promotional cards in among the posts. A first-page load runs RefreshFeedList, then
 * API_GET_MASTER_HIT (or API_GET_LIVE_STREAM when that fails), then getFirstFeedData, then
 * API_GET_FEEDS_FOR_USER(boolean), then initFeedAdapter. Scrolling near the end sets last_post_id
 * to the last real post's id, and RefreshFeedList then calls the no-argument next-page load, which
 * appends to the same list. The methods share the static feedArrayList, the cursor last_post_id,
 * the slot lists numposition and feedType, the in-flight flag isalreadyconnected and the host
 * activity's swipe spinner. A good first page is cached under "offline_feeds" and shown again when
 * a fresh one cannot be. On view creation, stored keys for a post, course, announcement, test or
 * assignment open that screen instead of the normal load.
 */
package com.cybevan.main.app.Feeds.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybevan.main.app.Batches.Activity.AnnounceDetailActivity;
import com.cybevan.main.app.Batches.Activity.AssignmentDetailActivity;
import com.cybevan.main.app.Batches.Activity.BatchDetailActivity;
import com.cybevan.main.app.Batches.Model.AnnounceData;
import com.cybevan.main.app.Batches.Model.AssignmentListModel;
import com.cybevan.main.app.Batches.Model.BatchListModel;
import com.cybevan.main.app.Common.BaseABNavActivity;
import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Common.Constants;
import com.cybevan.main.app.Common.MainFragment;
import com.cybevan.main.app.Courses.Activity.CourseActivity;
import com.cybevan.main.app.CustomViews.Progress;
import com.cybevan.main.app.CustomViews.QuizWebView;
import com.cybevan.main.app.DailyDose.Activity.DailyDose;
import com.cybevan.main.app.Feeds.Activity.PostActivity;
import com.cybevan.main.app.Feeds.Adapter.FeedRVAdapter;
import com.cybevan.main.app.Login.Activity.ChooseCoursesActivity;
import com.cybevan.main.app.Model.Courses.quiz.QuizModel;
import com.cybevan.main.app.Model.OwnerInfo;
import com.cybevan.main.app.Model.Tags;
import com.cybevan.main.app.Model.User;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Response.MasterFeedsHitResponse;
import com.cybevan.main.app.Response.MasterRegistrationResponse;
import com.cybevan.main.app.Response.PostResponse;
import com.cybevan.main.app.Response.Registration.SubStreamResponse;
import com.cybevan.main.app.Utils.AppPermissionsRunTime;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.cybevan.main.app.Utils.SharedPreference;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the listener for the feed-type popup menu and for results from both filter dialogs; of
 * those two results, only the subject dialog's changes what is requested, through subjectId.
 */
public class FeedsFragment extends MainFragment implements PopupMenu.OnMenuItemClickListener, SubjectFilterFragment.DialogListener, ChapterFilterFragment.DialogListener {

    private static final String TAG = FeedsFragment.class.getSimpleName();
    /**
     * Host activity copied from MainFragment in onCreate; every request, toast and cast to
     * BaseABNavActivity in this class goes through it, so it has to be set before onViewCreated
     * runs.
     */
    Activity activity;
    /**
     * Vertical layout manager; its child count, item count and first visible position drive the
     * paging check in the scroll listener.
     */
    LinearLayoutManager LM;
    public RecyclerView feedRV;
    public FeedRVAdapter feedRVAdapter;
    /**
     * Static, so it is one list object shared by every instance of this fragment. It holds real
     * posts and inserted placeholder cards (id "00") in display order. initFeedAdapter hands it to
     * FeedRVAdapter, and later pages only append to it before notifyDataSetChanged.
     */
    public static ArrayList<PostResponse> feedArrayList;
    TextView errorTV;

    /**
     * True while the list waits to grow after a page request; the scroll listener clears it once
     * totalItemCount passes previousTotalItemCount and sets it again after asking for a page.
     */
    private boolean loading = true;
    /**
     * How close to the end the next page is triggered. Each successful feed response sets it to
     * the page length minus 10: a 20-post page gives 10, and a page under 10 posts gives a
     * negative value, so the trigger waits until the user is nearer the end.
     */
    private int visibleThreshold = 5;
    /**
     * Scroll counters read from LM in onScrolled; onMenuItemClick zeroes the first-visible,
     * previous-total and visible counts when the feed filter changes.
     */
    public int totalItemCount, firstVisibleItem, visibleItemCount, previousTotalItemCount;
    protected SwipeRefreshLayout swipeRefreshLayout;
    MasterRegistrationResponse masterRegistrationResponse;
    /**
     * last_post_id is the paging cursor: empty means a first-page load, otherwise it is the id of
     * the last real post shown. tag_id comes from the stored subtitle tag and is sent with the
     * master-hit and feed requests.
     */
    public String acdData, last_post_id, tag_id = "";
    Tags tg = null;
    /**
     * isalreadyconnected is 1 while a scroll-triggered page request is in flight. urlkeywords
     * records which filter built the feed address: 1 expert, 2 mentor, 3 following, and 0
     * otherwise; ErrorCallBack uses 1 to 3 to pick the filter-specific empty message.
     */
    int isalreadyconnected = 0, urlkeywords = 0;
    /**
     * feedPreference holds the chosen feed-type title; each load reads it again from
     * SharedPreference, and an empty stored value counts as the all-feed title.
     */
    String feedPreference = "All", moderator_selected_stream;
    String urlKeyword = "", newurl = "";
    String id;
    boolean flag = false;
    private BottomSheetDialog dialog;
    DialogFragment dialogFragment;
    FragmentTransaction ft;
    /**
     * Set through isFeedNewInstance before the view is built; false makes initializeViews scroll
     * to the saved position instead of loading the feed.
     */
    private boolean isNewInstance = true;
    /**
     * Tracks whether this fragment turned the swipe spinner on; it is cleared every time the
     * spinner is stopped here.
     */
    public boolean isRefresh;
    /**
     * Current list indices for each promotional card, paired by index with feedType; an entry
     * moves forward by Threshold each time its card is inserted.
     */
    ArrayList<Integer> numposition;
    /**
     * First-load indices of the six promotional slots; they are copied into numposition on view
     * creation and after each successful master hit.
     */
    static final List<Integer> FIRST_SLOTS = Arrays.asList(1, 5, 9, 12, 22, 27);
    /**
     * Card type for each slot, index-aligned with numposition.
     */
    ArrayList<String> feedType;
    /**
     * Master-hit data. initFeedAdapter shows the fresh or the cached list only while this is
     * non-null. It is read first from SharedPreference and then replaced by each successful
     * master-hit response.
     */
    MasterFeedsHitResponse masterFeedsHitResponse;
    /**
     * Request code that links permission results back to checkStoragePermission.
     */
    private final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;
    private ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList;
    /**
     * Counts rounds in which a permission was denied. Nothing resets it, so from the second denial
     * on, every denial shows the denied-permission dialog instead of asking again.
     */
    private int multiplePermissionCounter = 0;
    /**
     * Spacing between repeats of the same promotional card; initializeViews sets it to 30, which
     * replaces this 20.
     */
    int Threshold = 20;
    ShimmerFrameLayout shimmerLayout;
    Progress mProgress;
    /**
     * subjectId comes from the subject dialog and is sent with every feed request. searchedQuery
     * is read again on each load; while it is set, no promotional cards are inserted and empty
     * results show the error layout.
     */
    String subjectId = "", searchedQuery;
    LinkedHashMap<String, ArrayList<PostResponse>> listHashMap = new LinkedHashMap<>();
    /**
     * errorMessageforFeeds keeps the last first-page error so initFeedAdapter can pick an error
     * layout; apiType is the request address last passed to ErrorCallBack.
     */
    public String errorMessageforFeeds, apiType;
    public Activity activityy;

    public FeedsFragment() {
    }

    public static FeedsFragment newInstance() {
        return new FeedsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the activity held by MainFragment; activityy exposes the same reference publicly.
        activity = super.activity;
        activityy = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Constants.REFRESHPAGE is a shared string flag. When it is "true", the list and cursor
        // are reset and a first page loads without the swipe spinner; the flag is then set back so
        // the reload happens once per setting.
        if (Constants.REFRESHPAGE.equals("true")) {
            feedArrayList = new ArrayList<>();
            last_post_id = "";
            RefreshFeedList(false);
            Constants.REFRESHPAGE = "false";
        }
        // For two listed app ids, only experts or mentors keep the post buttons; for everyone else
        // both are hidden each time the fragment resumes.
        if (SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("55") || SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("79")) {
            if (!SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1") && !SharedPreference.getInstance().getLoggedInUser().getIs_mentor().equalsIgnoreCase("1")) {
                ((BaseABNavActivity) activity).PostFAB.setVisibility(View.GONE);
                ((BaseABNavActivity) activity).postFABIV.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feeds, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseABNavActivity) activity).filter_circle.setVisibility(View.GONE);
        // The shimmer view has to be found before initializeViews, because initializeViews calls
        // initFeedAdapter, which stops and hides it.
        shimmerLayout = view.findViewById(R.id.feedShimmerLayout);
        // getView() here returns the view that onCreateView just inflated.
        initializeViews(getView());
        ((BaseABNavActivity) activity).isSuggestedVideo = false;
        ((BaseABNavActivity) activity).toolbartitleTV.setText(getString(R.string.feeds));
        ((BaseABNavActivity) activity).toolbartitleTV.setVisibility(View.VISIBLE);
        ((BaseABNavActivity) activity).toolbarsubtitleTV.setVisibility(View.VISIBLE);
        // This is created after initializeViews, so any request started inside initializeViews
        // runs before the dialog exists; showProgress and hideProgress skip a null mProgress.
        mProgress = new Progress(activity);
        // The same post-button rule as in onResume, applied when the view is first built.
        if (SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("55") || SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("79")) {
            if (!SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1") && !SharedPreference.getInstance().getLoggedInUser().getIs_mentor().equalsIgnoreCase("1")) {
                ((BaseABNavActivity) activity).PostFAB.setVisibility(View.GONE);
                ((BaseABNavActivity) activity).postFABIV.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Asks for external-storage read and write only on API 23 and above, where runtime permissions
     * apply; below that nothing is requested.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            myPermissionConstantsArrayList = new ArrayList<>();
            myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_READ_EXTERNAL_STORAGE);
            myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_WRITE_EXTERNAL_STORAGE);
            AppPermissionsRunTime.checkPermission(activity, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION_MULTIPLE) {

            // allow becomes true when any requested permission was not granted; an empty
            // grantResults leaves it false, and then nothing happens.
            boolean allow = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allow = true;
                    break;
                }
            }
            if (allow) {
                //user denied at least one of the requested permissions

                ++multiplePermissionCounter;
                // The first denial asks again; from the second denial on, Helper shows the
                // denied-permission dialog.
                if (multiplePermissionCounter >= 2) {
                    Helper.aDialogOnPermissionDenied(activity);
                } else {
                    AppPermissionsRunTime.checkPermission(activity, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE);
                }

            }
        } else {
            // Results with other request codes go to the parent unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Saves the adapter's position field in the host activity, so a later view creation with
     * isNewInstance false can scroll back to it.
     */
    @Override
    public void onStop() {
        ((BaseABNavActivity) activity).feedsRvPos = feedRVAdapter.position;
        super.onStop();
    }

    /**
     * Chooses what the list shows after a load. With an empty cursor (first page) it prefers the
     * fresh list, then the cached one, then an error layout. With a cursor set it only tells the
     * existing adapter that items were appended.
     */
    public void initFeedAdapter() {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(last_post_id)) {
            // Uses size() > 1 because index 0 holds the lets-talk card, so a single item means no
            // posts came back. Only then, and only once master-hit data exists, is the list
            // written to the "offline_feeds" cache and bound to a new adapter.
            if (feedArrayList.size() > 1 && masterFeedsHitResponse != null) {
                errorTV.setVisibility(View.GONE);
                feedRV.setVisibility(View.VISIBLE);
                Helper.getStorageInstance(activity).addRecordStore("offline_feeds", feedArrayList);
                feedRVAdapter = new FeedRVAdapter(activity, feedArrayList, activity);
                feedRV.setAdapter(feedRVAdapter);
            } else if (Helper.getStorageInstance(activity).getRecordObject("offline_feeds") != null && masterFeedsHitResponse != null) {
                errorTV.setVisibility(View.GONE);
                feedRV.setVisibility(View.VISIBLE);
                setOfflineFeedAdapter();
            } else if (!TextUtils.isEmpty(errorMessageforFeeds) && (errorMessageforFeeds.contains("Something went wrong") || errorMessageforFeeds.contains("No Feeds found."))) {
                Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
            } else if (!TextUtils.isEmpty(searchedQuery)) {
                Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
            } else {
                // Remaining case, for example the first call from initializeViews when there is no
                // cache: the list is bound as it stands, possibly empty.
                feedRVAdapter = new FeedRVAdapter(activity, feedArrayList, activity);
                feedRV.setAdapter(feedRVAdapter);
            }

        } else {
            // Later pages were appended to the list already bound, so a full notify is enough;
            // this relies on an adapter from an earlier first-page bind.
            feedRVAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads master registration data and stores it in SharedPreference. A null parse result sends
     * the server message to ErrorCallBack, which handles this address in its default branch.
     */
    private void API_GET_MASTER_REGISTRATION_HIT() {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> callbatchlist = webInterface.API_GET_MASTER_REGISTRATION_HIT(SharedPreference.getInstance().getString("app_id"), SharedPreference.getInstance().getString("franchise_id"));
            callbatchlist.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    hideProgress();
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            JSONObject js = new JSONObject(data.toString());
                            if (js.optBoolean("status")) {
                                Helper.showErrorLayoutForNav("https://api.classportal.example/index.php/data_model/user/registration/get_all_category_db", activity, 0, 0);
                            }
                            // getJSONObject throws when "data" is missing or not an object; the
                            // catch below only logs it.
                            masterRegistrationResponse = new Gson().fromJson(js.getJSONObject("data").toString(), MasterRegistrationResponse.class);
                            if (masterRegistrationResponse != null) {
                                SharedPreference.getInstance().setMasterRegistrationData(masterRegistrationResponse);
                            } else {
                                ErrorCallBack(js.getString("message"), "https://api.classportal.example/index.php/data_model/user/registration/get_all_category_db");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideProgress();
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            hideProgress();
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reached when the master-hit request fails. It asks for the user's live stream and then
     * builds the first page whether or not a stream exists.
     */
    private void API_GET_LIVE_STREAM() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = webInterface.API_GET_LIVE_STREAM(SharedPreference.getInstance().getLoggedInUser().getId());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            JSONObject js = new JSONObject(data.toString());
                            if (js.optBoolean("status")) {
                                Helper.showErrorLayoutForNav("https://api.classportal.example/index.php/data_model/user/registration/get_all_category_db", activity, 0, 0);
                            }
                            // A live stream becomes a synthetic post with id "00" that carries the
                            // stream link and owner details. It starts a new list, so
                            // getFirstFeedData then puts lets-talk at index 0 and the stream at
                            // index 1.
                            if (js.optBoolean("status")) {
                                feedArrayList = new ArrayList<>();
                                JSONObject jsonObject = js.optJSONObject("data");
                                PostResponse postResponse = new PostResponse();
                                OwnerInfo ownerInfo = new OwnerInfo();
                                postResponse.setPost_type("user_post_type_livestream");
                                postResponse.setHlslink(jsonObject.optString("hls"));
                                postResponse.setId("00");
                                ownerInfo.setId(jsonObject.optString("id"));
                                ownerInfo.setName(jsonObject.optString("name"));
                                ownerInfo.setProfile_picture(jsonObject.optString("profile_picture"));
                                postResponse.setPost_owner_info(ownerInfo);
                                feedArrayList.add(postResponse);
                                // With lets-talk at 0 and the stream at 1, the first promotional
                                // card moves to index 2; only this first slot is changed.
                                numposition.set(0, 2);
                                getFirstFeedData();
                                API_GET_FEEDS_FOR_USER(false);
                            } else {
                                RetrofitResponse.GetApiData(activity, js.optString("auth_code"));
                                // Without a stream the first slot goes back to index 1, right
                                // after lets-talk. The list is emptied only for a first-page load.
                                numposition.set(0, 1);
                                if (TextUtils.isEmpty(last_post_id))
                                    feedArrayList = new ArrayList<>();
                                getFirstFeedData();
                                API_GET_FEEDS_FOR_USER(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts every first-page load. It fetches master data for the user, tag and app, stores it,
     * resets the card slots and the list, adds lets-talk and requests the first page. A false
     * status goes to ErrorCallBack with the master-hit address, which stops the spinner and tries
     * the live stream instead.
     */
    private void API_GET_MASTER_HIT() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = webInterface.API_GET_MASTER_HIT(SharedPreference.getInstance().getLoggedInUser().getId(), tag_id, SharedPreference.getInstance().getString("app_id"));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            JSONObject js = new JSONObject(data.toString());
                            if (js.optBoolean("status")) {
                                Helper.showErrorLayoutForNav("https://api.classportal.example/index.php/data_model/user/registration/get_all_category_db", activity, 0, 0);
                            }
                            // status is compared as text, so a JSON boolean true and the string
                            // "true" both pass.
                            String status = js.optString("status");
                            if (status.equals("true")) {
                                masterFeedsHitResponse = gson.fromJson(js.optJSONObject("data").toString(), MasterFeedsHitResponse.class);
                                SharedPreference.getInstance().setMasterHitData(masterFeedsHitResponse);
                                // A reload from the first page puts every promotional slot back
                                // to its first-load place (the first one at 1: without a live
                                // stream only the lets-talk card precedes the posts).
                                numposition = new ArrayList<>(FIRST_SLOTS);
                                if (TextUtils.isEmpty(last_post_id))
                                    feedArrayList = new ArrayList<>();
                                // Has to run before the feed request so lets-talk sits at index 0
                                // when the slot indices are applied to the response.
                                getFirstFeedData();
                                API_GET_FEEDS_FOR_USER(false);
                            } else {
                                ErrorCallBack(js.optString("message"), "https://api.classportal.example/index.php/data_model/fanwall/master_hit/content");
                                RetrofitResponse.GetApiData(activity, js.optString("auth_code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reloads the logged-in user, records the running app's version code and then calls
     * RefreshFeedList again with the spinner.
     */
    private void API_GET_USER() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = webInterface.API_GET_USER("https://api.classportal.example/index.php/data_model/user/Registration/get_active_user/" + SharedPreference.getInstance().getLoggedInUser().getId());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            JSONObject js = new JSONObject(data.toString());
                            if (js.optBoolean("status")) {
                                Helper.showErrorLayoutForNav("https://api.classportal.example/index.php/data_model/user/registration/get_all_category_db", activity, 0, 0);
                            }
                            String status = js.optString("status");
                            if (status.equals("true")) {
                                JSONObject jsonObject = js.getJSONObject("data");
                                SharedPreference.getInstance().setLoggedInUser(gson.fromJson(jsonObject.toString(), User.class));
                                // Storing the current version code makes the version check in
                                // RefreshFeedList fail on the next call, so that call goes on to
                                // the feed instead of coming back here.
                                SharedPreference.getInstance().putInt("version_code", Helper.getVersionCode(activity));
                                RefreshFeedList(true);
                            } else {
                                ErrorCallBack(js.optString("message"), "https://api.classportal.example/index.php/data_model/user/Registration/get_active_user/");
                                RetrofitResponse.GetApiData(activity, js.optString("auth_code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    private void API_GET_NOTIFICATION_COUNT() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = webInterface.API_GET_NOTIFICATION_COUNT(SharedPreference.getInstance().getLoggedInUser().getId());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            JSONObject js = new JSONObject(data.toString());
                            if (js.optBoolean("status")) {
                                Helper.showErrorLayoutForNav("https://api.classportal.example/index.php/data_model/user/registration/get_all_category_db", activity, 0, 0);
                            }
                            String status = js.optString("status");
                            if (status.equals("true")) {
                                JSONObject jsonObject = js.optJSONObject("data");
                                // Stores the server's counter as an int under
                                // "notification_count".
                                SharedPreference.getInstance().putInt("notification_count", Integer.parseInt(jsonObject.optString("counter")));
                                Integer.parseInt(jsonObject.optString("counter"));

                            } else {
                                RetrofitResponse.GetApiData(activity, js.optString("auth_code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Next-page load. It shows the progress dialog and does not touch the
     * swipe-refresh spinner.
     */
    private void API_GET_FEEDS_FOR_USER() {
        // Reached from RefreshFeedList when last_post_id is set, which the scroll listener does;
        // the request carries that cursor together with the active filters.
        if (Helper.isNetworkConnected(activity)) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            showProgress();
            searchedQuery = SharedPreference.getInstance().getString("searched_query");
            // An empty stored preference counts as the all-feed title.
            feedPreference = TextUtils.isEmpty(SharedPreference.getInstance().getString("feedpreference")) ? activity.getResources().getString(R.string.all_feed) : SharedPreference.getInstance().getString("feedpreference");
            moderator_selected_stream = SharedPreference.getInstance().getString("moderator_selected_stream");
            String url;
            urlkeywords = 0;
            // A search always uses the all-feed address with the moderator stream value, whatever
            // filter is chosen. The expert, mentor and following titles add their own query flag
            // and set urlkeywords; any other title uses the bare address.
            if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.all_feed)) || !TextUtils.isEmpty(searchedQuery)) {
                url = "https://api.classportal.example/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user" + "?get_only_feed=" + moderator_selected_stream;
            } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.mme_expert_feed))) {
                url = "https://api.classportal.example/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user" + "?get_expert_post=1";
                urlkeywords = 1;
            } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.mentor_post))) {
                url = "https://api.classportal.example/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user" + "?get_mentor_post=1";
                urlkeywords = 2;
            } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.my_following))) {
                url = "https://api.classportal.example/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user" + "?get_follower_post=1";
                urlkeywords = 3;
            } else {
                url = "https://api.classportal.example/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user";
            }

            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);

            // Arguments after the address, in order: user id, app id, cursor, tag id, subject id
            // and search text.
            Call<JsonObject> call = webInterface.API_GET_FEEDS_FOR_USER(url, SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("app_id"), last_post_id, tag_id, subjectId, searchedQuery);
            Log.e("URL", "" + url);
            Log.e("USER_ID", "" + SharedPreference.getInstance().getLoggedInUser().getId());
            Log.e("APP_ID", "" + SharedPreference.getInstance().getString("app_id"));
            Log.e("LAST_POST_ID", "" + last_post_id);
            Log.e("TAG_ID", "" + tag_id);
            Log.e("SUBJECT_ID", "" + subjectId);
            Log.e("SEARCHED_QUERY", "" + searchedQuery);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    // The progress dialog is hidden before parsing, so it closes on every
                    // response, with or without a body.
                    hideProgress();
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        Log.e("JSON_RESPONSE", "" + data);
                        try {
                            JSONObject js = new JSONObject(data.toString());
                            if (js.optBoolean("status")) {
                                Helper.showErrorLayoutForNav(null, activity, 0, 0);
                            }
                            // Clearing the in-flight flag lets the scroll listener ask for the
                            // page after this one.
                            isalreadyconnected = 0;
                            if (js.optBoolean("status")) {
                                // Each item is parsed into PostResponse and appended after what is
                                // already listed. An empty array adds nothing, but the card pass
                                // and initFeedAdapter still run.
                                JSONArray jsonArray = js.optJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    visibleThreshold = jsonArray.length() - 10;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        feedArrayList.add(gson.fromJson(jsonArray.optJSONObject(i).toString(), PostResponse.class));
                                    }
                                }
                                // insert the promotional cards at their configured positions
                                if (TextUtils.isEmpty(searchedQuery)) {
                                    // Cards are inserted only when no search is active. Threshold
                                    // is larger than the size here, so div is 0 and the outer loop
                                    // runs once. Example with lets-talk plus 20 posts (21 items)
                                    // and slots 1,5,9,12,22,27: expert at 1 (22 items, slot to
                                    // 31), banner at 5 (23, 35), people at 9 (24, 39), banner at
                                    // 12 (25, 42), videos at 22 (26, 52). 27 is not below 26, so
                                    // courses waits with its slot unchanged.
                                    if (Threshold > feedArrayList.size()) {
                                        int div = feedArrayList.size() / Threshold;
                                        // Second page, continuing from the example: 26 items plus
                                        // 20 posts gives 46. Expert goes in at 31, banner at 35,
                                        // people at 39 and banner at 42 (50 items). 52 is not
                                        // below 50. Courses goes in at 27, which shifts the four
                                        // cards just placed above it by one. The result is 51
                                        // items and slots 61,65,69,72,52,57.
                                        for (int loopCount = div; loopCount >= 0; loopCount--) {
                                            for (int i = 0; i < numposition.size(); i++) {
                                                // Every insert shifts later items, and the slots are
                                                // checked in order against the growing size, so each
                                                // index refers to the list as it stands after the
                                                // earlier inserts.
                                                if (numposition.get(i) < feedArrayList.size()) {
                                                    if (feedType.size() > i && !feedType.get(i).isEmpty()) {
                                                        String type = feedType.get(i);
                                                        switch (type) {
                                                            case "user_post_type_expert_people":
                                                                feedArrayList.add(numposition.get(i), getMeetTheExpertType());
                                                                break;
                                                            case "user_post_type_people":
                                                                feedArrayList.add(numposition.get(i), getPeopleYouMayKnowType());
                                                                break;
                                                            case "user_post_type_suggested_videos":
                                                                feedArrayList.add(numposition.get(i), getSuggestedVideoType());
                                                                break;
                                                            case "user_post_type_suggested_courses":
                                                                feedArrayList.add(numposition.get(i), getSuggestedCourseType());
                                                                break;
                                                            case "user_post_type_banner":
                                                                feedArrayList.add(numposition.get(i), getBannerType());
                                                                break;
                                                        }
                                                        // A slot moves by Threshold only after its card goes
                                                        // in; a slot beyond the end stays where it is until
                                                        // the list grows past it.
                                                        numposition.set(i, numposition.get(i) + Threshold);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // With at least Threshold items the same single pass runs;
                                        // in both branches each slot gets at most one card per
                                        // response.
                                        for (int i = 0; i < numposition.size(); i++) {
                                            if (numposition.get(i) < feedArrayList.size()) {
                                                if (feedType.size() > i && !feedType.get(i).isEmpty()) {
                                                    String type = feedType.get(i);
                                                    switch (type) {
                                                        case "user_post_type_expert_people":
                                                            feedArrayList.add(numposition.get(i), getMeetTheExpertType());
                                                            break;
                                                        case "user_post_type_people":
                                                            feedArrayList.add(numposition.get(i), getPeopleYouMayKnowType());
                                                            break;
                                                        case "user_post_type_suggested_videos":
                                                            feedArrayList.add(numposition.get(i), getSuggestedVideoType());
                                                            break;
                                                        case "user_post_type_suggested_courses":
                                                            feedArrayList.add(numposition.get(i), getSuggestedCourseType());
                                                            break;
                                                        case "user_post_type_banner":
                                                            feedArrayList.add(numposition.get(i), getBannerType());
                                                            break;
                                                    }
                                                    numposition.set(i, numposition.get(i) + Threshold);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The cursor is set here, so initFeedAdapter only notifies the
                                // adapter.
                                initFeedAdapter();
                            } else {
                                // A false status shows the empty text in place and passes the
                                // server message to ErrorCallBack.
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                errorTV.setVisibility(View.VISIBLE);
                                errorTV.setText("No Feeds found.");

                                RetrofitResponse.GetApiData(activity, js.optString("auth_code"));
                                // The cache is dropped only for the exact empty-feed message, so
                                // other errors can still fall back to it.
                                if (js.optString("message").equalsIgnoreCase("No Feeds found.")) {
                                    Helper.getStorageInstance(activity).deleteRecord("offline_feeds");
                                }
                                ErrorCallBack(js.optString("message"), "https://api.classportal.example/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A failed call clears the flag, so scrolling can send the same cursor again.
                    hideProgress();
                    isalreadyconnected = 0;
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            hideProgress();
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * First-page load, called by the master-hit and live-stream handlers once lets-talk is in
     * place. Unlike the next-page overload, it shows no progress dialog and stops the swipe
     * spinner after the response.
     */
    private void API_GET_FEEDS_FOR_USER(boolean isfromAPIUSER) {
        if (Helper.isNetworkConnected(activity)) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            searchedQuery = SharedPreference.getInstance().getString("searched_query");
            feedPreference = TextUtils.isEmpty(SharedPreference.getInstance().getString("feedpreference")) ? activity.getResources().getString(R.string.all_feed) : SharedPreference.getInstance().getString("feedpreference");
            moderator_selected_stream = SharedPreference.getInstance().getString("moderator_selected_stream");
            String url;
            urlkeywords = 0;
            if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.all_feed)) || !TextUtils.isEmpty(searchedQuery)) {
                url = "https://api.classportal.example/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user" + "?get_only_feed=" + moderator_selected_stream;
            } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.mme_expert_feed))) {
                url = "https://api.classportal.example/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user" + "?get_expert_post=1";
                urlkeywords = 1;
            } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.mentor_post))) {
                url = "https://api.classportal.example/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user" + "?get_mentor_post=1";
                urlkeywords = 2;
            } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.my_following))) {
                url = "https://api.classportal.example/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user" + "?get_follower_post=1";
                urlkeywords = 3;
            } else {
                url = "https://api.classportal.example/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user";
            }

            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);

            Log.e("", "API_GET_FEEDS_FOR_USER " + url + SharedPreference.getInstance().getLoggedInUser().getId() + SharedPreference.getInstance().getString("app_id") + last_post_id + tag_id + subjectId + searchedQuery);
            Call<JsonObject> call = webInterface.API_GET_FEEDS_FOR_USER(url, SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("app_id"), last_post_id, tag_id, subjectId, searchedQuery);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            JSONObject js = new JSONObject(data.toString());
                            if (js.optBoolean("status")) {
                                Helper.showErrorLayoutForNav(null, activity, 0, 0);
                            }
                            isalreadyconnected = 0;
                            if (js.optBoolean("status")) {
                                JSONArray jsonArray = js.optJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    visibleThreshold = jsonArray.length() - 10;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        feedArrayList.add(gson.fromJson(jsonArray.optJSONObject(i).toString(), PostResponse.class));
                                    }
                                }
                                // insert the promotional cards at their configured positions
                                if (TextUtils.isEmpty(searchedQuery)) {
                                    // The same single-pass card insertion as the next-page load,
                                    // starting from the slots the calling handler left in
                                    // numposition.
                                    if (Threshold > feedArrayList.size()) {
                                        int div = feedArrayList.size() / Threshold;
                                        for (int loopCount = div; loopCount >= 0; loopCount--) {
                                            for (int i = 0; i < numposition.size(); i++) {
                                                if (numposition.get(i) < feedArrayList.size()) {
                                                    if (feedType.size() > i && !feedType.get(i).isEmpty()) {
                                                        String type = feedType.get(i);
                                                        switch (type) {
                                                            case "user_post_type_expert_people":
                                                                feedArrayList.add(numposition.get(i), getMeetTheExpertType());
                                                                break;
                                                            case "user_post_type_people":
                                                                feedArrayList.add(numposition.get(i), getPeopleYouMayKnowType());
                                                                break;
                                                            case "user_post_type_suggested_videos":
                                                                feedArrayList.add(numposition.get(i), getSuggestedVideoType());
                                                                break;
                                                            case "user_post_type_suggested_courses":
                                                                feedArrayList.add(numposition.get(i), getSuggestedCourseType());
                                                                break;
                                                            case "user_post_type_banner":
                                                                feedArrayList.add(numposition.get(i), getBannerType());
                                                                break;
                                                        }
                                                        numposition.set(i, numposition.get(i) + Threshold);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < numposition.size(); i++) {
                                            if (numposition.get(i) < feedArrayList.size()) {
                                                if (feedType.size() > i && !feedType.get(i).isEmpty()) {
                                                    String type = feedType.get(i);
                                                    switch (type) {
                                                        case "user_post_type_expert_people":
                                                            feedArrayList.add(numposition.get(i), getMeetTheExpertType());
                                                            break;
                                                        case "user_post_type_people":
                                                            feedArrayList.add(numposition.get(i), getPeopleYouMayKnowType());
                                                            break;
                                                        case "user_post_type_suggested_videos":
                                                            feedArrayList.add(numposition.get(i), getSuggestedVideoType());
                                                            break;
                                                        case "user_post_type_suggested_courses":
                                                            feedArrayList.add(numposition.get(i), getSuggestedCourseType());
                                                            break;
                                                        case "user_post_type_banner":
                                                            feedArrayList.add(numposition.get(i), getBannerType());
                                                            break;
                                                    }
                                                    numposition.set(i, numposition.get(i) + Threshold);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The cursor is empty on a first page, so initFeedAdapter rebinds,
                                // falls back to the cache or shows an error layout.
                                initFeedAdapter();
                            } else {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                errorTV.setVisibility(View.VISIBLE);
                                errorTV.setText("No Feeds found.");

                                RetrofitResponse.GetApiData(activity, js.optString("auth_code"));
                                if (js.optString("message").equalsIgnoreCase("No Feeds found.")) {
                                    Helper.getStorageInstance(activity).deleteRecord("offline_feeds");
                                }
                                ErrorCallBack(js.optString("message"), "https://api.classportal.example/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user");
                            }
                            // isalreadyconnected was zeroed above, so any parsed response stops a
                            // running spinner, whether or not it succeeded.
                            if (swipeRefreshLayout.isRefreshing() && isalreadyconnected == 0) {
                                swipeRefreshLayout.setRefreshing(false);
                                isRefresh = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Placeholder card with only an id and a post type set. The id "00" marks it as not a real
     * post, so the paging cursor skips it.
     */
    public PostResponse getMeetTheExpertType() {
        PostResponse postResponse = new PostResponse();
        postResponse.setId("00");
        postResponse.setPost_type("user_post_type_expert_people");
        return postResponse;
    }

    /**
     * Placeholder for the suggested-videos slot; it carries the same "00" id as the other inserted
     * cards.
     */
    public PostResponse getSuggestedVideoType() {
        PostResponse postResponse = new PostResponse();
        postResponse.setId("00");
        postResponse.setPost_type("user_post_type_suggested_videos");
        return postResponse;
    }

    /**
     * Placeholder for the suggested-courses slot, again with id "00" and no content beyond its
     * type.
     */
    public PostResponse getSuggestedCourseType() {
        PostResponse postResponse = new PostResponse();
        postResponse.setId("00");
        postResponse.setPost_type("user_post_type_suggested_courses");
        return postResponse;
    }

    /**
     * Placeholder for the people slot; the "00" id keeps it out of the paging cursor.
     */
    public PostResponse getPeopleYouMayKnowType() {
        PostResponse postResponse = new PostResponse();
        postResponse.setId("00");
        postResponse.setPost_type("user_post_type_people");
        return postResponse;
    }

    /**
     * Placeholder for both banner slots; each insertion creates a new object.
     */
    public PostResponse getBannerType() {
        PostResponse postResponse = new PostResponse();
        postResponse.setId("00");
        postResponse.setPost_type("user_post_type_banner");
        return postResponse;
    }


    /**
     * Handles non-success responses, keyed on the request address. Feed, live-stream and user
     * addresses choose between the search error layout, the empty-feed message and the cache
     * fallback, and clear the in-flight flag. The master-hit address stops the spinner and falls
     * back to the live-stream request. Any other address only maps the internet and generic
     * messages to an error layout.
     */
    public void ErrorCallBack(String errorMessage, String url) {
        apiType = url;
        switch (url) {
            case "https://api.classportal.example/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user":
            case "https://api.classportal.example/index.php/data_model/fanwall/live_stream/top_video_stream":
            case "https://api.classportal.example/index.php/data_model/user/Registration/get_active_user/":
                // A failed search on the first page always shows the error layout; a failure on a
                // later page changes nothing on screen and only clears the flag below.
                if (!TextUtils.isEmpty(searchedQuery) && TextUtils.isEmpty(last_post_id)) {
                    Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
                } else if (errorMessage.equals("No Feeds found.") && TextUtils.isEmpty(last_post_id)) {
                    // Filtered feeds (expert, mentor, following) get their own message, shown in
                    // errorTV with the list hidden.
                    if (urlkeywords == 1 || urlkeywords == 2 || urlkeywords == 3) {
                        errorMessageforFeeds = getString(R.string.expertFollowingerror);
                        errorTV.setVisibility(View.VISIBLE);
                        feedRV.setVisibility(View.GONE);
                        errorTV.setText(R.string.expertFollowingerror);
                        Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
                    } else {
                        errorMessageforFeeds = errorMessage;
                    }
                    Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
                } else if (TextUtils.isEmpty(last_post_id)) {
                    // Any other first-page message is stored and initFeedAdapter decides; it still
                    // tries the fresh list and the cache before it reads this message.
                    errorMessageforFeeds = errorMessage;
                    initFeedAdapter();
                }
                isalreadyconnected = 0;
                break;

            // On a master-hit failure the spinner stops here, and the live-stream request builds
            // the first page on its own.
            case "https://api.classportal.example/index.php/data_model/fanwall/master_hit/content":
                swipeRefreshLayout.setRefreshing(false);
                isRefresh = false;
                API_GET_LIVE_STREAM();
                break;

            default:
                // Registration, test-series, assignment, announcement and batch errors end up
                // here: the internet-error text selects layout 1,1, the generic text 1,2, and any
                // other message is ignored.
                if (errorMessage.equalsIgnoreCase(getResources().getString(R.string.internet_error_message))) {
                    Helper.showErrorLayoutForNav(apiType, activity, 1, 1);
                } else if (errorMessage.contains(getResources().getString(R.string.something_went_wrong))) {
                    Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
                }
                break;
        }
        // For the feed and live-stream addresses the spinner is stopped as well; the first case
        // has just cleared the flag, so a running spinner stops.
        if (url.equals("https://api.classportal.example/index.php/data_model/fanwall/live_stream/top_video_stream") || url.equals("https://api.classportal.example/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user")) {
            if (swipeRefreshLayout.isRefreshing() && isalreadyconnected == 0) {
                swipeRefreshLayout.setRefreshing(false);
                isRefresh = false;
            }
        }
    }

    /**
     * Reloads the user; the user reload then calls RefreshFeedList itself, which loads the feed.
     */
    public void refreshAPIDATA() {
        API_GET_USER();
    }

    /**
     * Single entry point for every reload. canShowRefresh turns the swipe spinner on only if it is
     * not already spinning, so a pull-to-refresh keeps its own spinner.
     */
    public void RefreshFeedList(boolean canShowRefresh) {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(canShowRefresh);
            isRefresh = canShowRefresh;
        }
        int version_code = SharedPreference.getInstance().getInt("version_code");
        // Example: a stored version code of 5 with the app now at 6 goes to API_GET_USER, which
        // stores 6 and calls back here; a stored value of 0 or less skips the user reload.
        if (version_code > 0 && version_code < Helper.getVersionCode(activity)) {
            API_GET_USER();
        } else {
            // An empty cursor means a first page through master hit; otherwise the next page after
            // the cursor is requested.
            if (TextUtils.isEmpty(last_post_id)) {
                API_GET_MASTER_HIT();
            } else {
                API_GET_FEEDS_FOR_USER();
            }
        }
    }

    /**
     * Adds the lets-talk card, built from the logged-in user's id, name and picture, at index 0
     * only while the list holds at most one item (empty, or just the live-stream card); on a list
     * that already has posts it adds nothing.
     */
    public void getFirstFeedData() {
        if (feedArrayList.size() <= 1) {
            PostResponse postResponse = new PostResponse();
            OwnerInfo info = new OwnerInfo();
            info.setId(SharedPreference.getInstance().getLoggedInUser().getId());
            info.setName(SharedPreference.getInstance().getLoggedInUser().getName());
            info.setProfile_picture(SharedPreference.getInstance().getLoggedInUser().getProfile_picture());
            Log.e(TAG, "Profile_picture: " + SharedPreference.getInstance().getLoggedInUser().getProfile_picture());
            postResponse.setPost_owner_info(info);
            postResponse.setPost_type("user_post_type_lets_talk");
            postResponse.setId("00");
            feedArrayList.add(0, postResponse);
        }
    }

    /**
     * Handles a choice in the feed-type popup. A matching title updates the toolbar subtitle,
     * stores the choice, clears the cursor and the scroll counters, and reloads with the spinner.
     * The preferences title opens course selection instead.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (!menuItem.getTitle().equals(getResources().getString(R.string.my_preferences))) {
            for (int i = 0; i < getResources().getStringArray(R.array.feedTypeArray).length; i++) {
                if (menuItem.getTitle().equals(getResources().getStringArray(R.array.feedTypeArray)[i])) {
                    // The subtitle reads "tag / choice" when a stored tag parses, and just the
                    // choice when no tag is stored.
                    if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("subtitle"))) {
                        try {
                            String subtitle = SharedPreference.getInstance().getString("subtitle");
                            JSONObject jsonObject = new JSONObject(subtitle);
                            Gson gson = new Gson();
                            tg = gson.fromJson(jsonObject.toString(), Tags.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (tg != null) {
                            ((BaseABNavActivity) activity).toolbarsubtitleTV.setText(String.format("%s / %s", tg.getText(), menuItem.getTitle()));
                        }
                    } else {
                        ((BaseABNavActivity) activity).toolbarsubtitleTV.setText(String.format("%s", menuItem.getTitle()));
                    }
                    Log.e("item", menuItem.getTitle().toString() + i);
                    feedPreference = menuItem.getTitle().toString();
                    SharedPreference.getInstance().putString("feedpreference", feedPreference);
                    isRefresh = true;
                    // Clearing the cursor sends RefreshFeedList through master hit, which empties
                    // the list before the filtered first page arrives.
                    last_post_id = "";
                    firstVisibleItem = 0;
                    previousTotalItemCount = 0;
                    visibleItemCount = 0;
                    RefreshFeedList(true);
                }
            }
        } else {
            Intent intent = new Intent(activity, ChooseCoursesActivity.class);
            startActivity(intent);
        }
        // Returns the parent's options-menu result for the same item.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns, in input order, the text names of the sub streams whose parent id equals StreamId;
     * an empty or non-matching input gives an empty list.
     */
    private ArrayList<String> getSubCategoryString(ArrayList<SubStreamResponse> streamList, String StreamId) {
        ArrayList<String> substreamList = new ArrayList<>();
        for (SubStreamResponse response :
                streamList) {
            if (response.getParent_id().equals(StreamId))
                substreamList.add(response.getText_name());
        }
        return substreamList;
    }

    /**
     * Builds the list state and views, then picks the first action for this view creation. It
     * resets the list and slots, sets Threshold to 30, wires the filter popup and swipe layout to
     * the host activity, sets tag_id from the stored tag, and lets initFeedAdapter show any cache.
     * A stored deep-link key, a saved scroll position or a fresh load comes last.
     */
    private void initializeViews(View view) {

        // A new empty list replaces the shared one on every view creation, so a returning instance
        // starts without its earlier items.
        feedArrayList = new ArrayList<>();
        Threshold = 30;
        numposition = new ArrayList<>(FIRST_SLOTS);


        feedType = new ArrayList<>();
        feedType.add("user_post_type_expert_people");
        feedType.add("user_post_type_banner");
        feedType.add("user_post_type_people");
        feedType.add("user_post_type_banner");
        feedType.add("user_post_type_suggested_videos");
        feedType.add("user_post_type_suggested_courses");

        ((BaseABNavActivity) this.activity).downarrowIV.setVisibility(View.VISIBLE);
        // If this is null, initFeedAdapter shows neither a fresh nor a cached list until a master
        // hit succeeds.
        masterFeedsHitResponse = SharedPreference.getInstance().getMasterHitResponse();
        ((BaseABNavActivity) this.activity).titleRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built again on each click from the feedTypeArray titles and
                // anchored at the subtitle view.
                PopupMenu popup = new PopupMenu(activity, ((BaseABNavActivity) activity).toolbarsubtitleTV, Gravity.LEFT);
                for (String title : getResources().getStringArray(R.array.feedTypeArray)) {
                    popup.getMenu().add(title);
                }
                popup.setOnMenuItemClickListener(FeedsFragment.this);
                popup.show();
            }
        });

        last_post_id = "";
        // The swipe layout belongs to the host activity; any other activity type leaves it null.
        if (activity instanceof BaseABNavActivity) {
            swipeRefreshLayout = ((BaseABNavActivity) activity).swipeRefreshLayout;
        } else if (activity instanceof BaseABNoNavActivity) {
            swipeRefreshLayout = ((BaseABNoNavActivity) activity).swipeRefreshLayout;
        }
        // tag_id comes from the stored subtitle JSON; with nothing stored it keeps its previous
        // value, which is "" at first.
        if (!SharedPreference.getInstance().getString("subtitle").equals("")) {
            try {
                String subtitle = SharedPreference.getInstance().getString("subtitle");
                JSONObject jsonObject = new JSONObject(subtitle);
                Gson gson = new Gson();
                Tags tg = gson.fromJson(jsonObject.toString(), Tags.class);
                tag_id = tg.getId();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.errorTV = view.findViewById(R.id.errorTV);
        this.feedRV = view.findViewById(R.id.feedRV);
        LM = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        feedRV.setLayoutManager(LM);
        // Called before any request: shows the cached feed when a cache and master data are both
        // stored; otherwise one of initFeedAdapter's later branches applies.
        initFeedAdapter();
        feedRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = LM.getChildCount();
                totalItemCount = LM.getItemCount();
                firstVisibleItem = LM.findFirstVisibleItemPosition();
                // Paging is checked only once the adapter holds more than 10 items.
                if (totalItemCount > 10) {
                    // When the count grows past the last recorded total, the page asked for last
                    // counts as arrived.
                    if (loading && (totalItemCount > previousTotalItemCount)) {
                        loading = false;
                        previousTotalItemCount = totalItemCount;
                    }
                    // Example: 40 items, 6 visible and visibleThreshold 10. The next page is
                    // wanted when 34 <= first + 10, that is, from first visible index 24 onward.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        // take the id of the last real post (inserted cards have id "00") as the paging cursor
                        for (int i = 0; i < totalItemCount; i++) {
                            // The bound check skips indices that the adapter counts but
                            // feedArrayList does not hold.
                            if (feedArrayList.size() > 0 && feedArrayList.size() > (totalItemCount - 1 - i)) {
                                if (feedArrayList.get(totalItemCount - 1 - i).getId().equals("00")) {
                                    continue;
                                }
                                // Stops at the first real id counting from the end; setting i to
                                // the bound ends the loop.
                                last_post_id = feedArrayList.get(totalItemCount - 1 - i).getId();
                                i = totalItemCount;
                            }
                        }
                        // isalreadyconnected stays 1 until a feed response, a failed request or
                        // ErrorCallBack sets it back to 0. This keeps a fast scroll from sending
                        // the same page request twice.
                        if (isalreadyconnected == 0) {
                            // With the cursor now set, RefreshFeedList goes to the next-page load.
                            RefreshFeedList(false);
                            isalreadyconnected = 1;
                        }
                        loading = true;
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The post buttons hide while the list is dragged and come back when it settles,
                // following the same app-id and role rule as onResume.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ((BaseABNavActivity) activity).PostFAB.setVisibility(View.GONE);
                    ((BaseABNavActivity) activity).postFABIV.setVisibility(View.GONE);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    if (SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("55") || SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("79")) {
                        if (SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1") || SharedPreference.getInstance().getLoggedInUser().getIs_mentor().equalsIgnoreCase("1")) {
                            ((BaseABNavActivity) activity).PostFAB.setVisibility(View.VISIBLE);
                            ((BaseABNavActivity) activity).postFABIV.setVisibility(View.VISIBLE);
                        } else {
                            ((BaseABNavActivity) activity).PostFAB.setVisibility(View.GONE);
                            ((BaseABNavActivity) activity).postFABIV.setVisibility(View.GONE);
                        }
                    } else {
                        ((BaseABNavActivity) activity).PostFAB.setVisibility(View.VISIBLE);
                        ((BaseABNavActivity) activity).postFABIV.setVisibility(View.VISIBLE);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Only the first non-empty stored key is handled per view creation; the post and course
        // branches start no feed request here.
        if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("postId"))) {
            Intent intent = new Intent(activity, PostActivity.class);
            intent.putExtra("frag_type", "comment");
            intent.putExtra("post_id", SharedPreference.getInstance().getString("postId"));
            activity.startActivity(intent);
        } else if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("courseId"))) {
            Intent intent = new Intent(activity, CourseActivity.class);
            intent.putExtra("frag_type", "single_study");
            // The course id is passed through the shared "id" key; the intent carries only the
            // fragment type.
            SharedPreference.getInstance().putString("id", SharedPreference.getInstance().getString("courseId"));
            activity.startActivity(intent);
        } else if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("url_notification_course_id"))) {
            SharedPreference.getInstance().putString("id", SharedPreference.getInstance().getString("url_notification_course_id"));
            Intent intent = new Intent(activity, CourseActivity.class);
            intent.putExtra("frag_type", "single_study");
            activity.startActivity(intent);
        } else if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("is_announcement"))) {
            ((BaseABNavActivity) activity).PostFAB.setVisibility(View.GONE);
            // Announcement and assignment links hide the post button and look the item up in the
            // batch named by the stored batch id.
            callAnnounceDataApi();
        } else if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("testId"))) {
            API_GET_COMPLETE_INFO_TEST_SERIES(SharedPreference.getInstance().getString("testId"));
        } else if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("is_assignment"))) {
            ((BaseABNavActivity) activity).PostFAB.setVisibility(View.GONE);
            API_GET_ASSIGNMENT_LIST();
        } else if (!isNewInstance) {
            // A returning instance only scrolls to the position saved in onStop; no request is
            // sent, so the list shows whatever initFeedAdapter bound above.
            feedRV.scrollToPosition(((BaseABNavActivity) activity).feedsRvPos);
        } else {
            // A new instance loads the first page with the swipe spinner.
            RefreshFeedList(true);
        }

    }

    /**
     * Resolves a stored test id. On success it opens the quiz web view with the test's basic-info
     * id, a false status and the stored language value.
     */
    private void API_GET_COMPLETE_INFO_TEST_SERIES(String testId) {
        if (Helper.isNetworkConnected(activity)) {
            Call<JsonObject> callback = AppController.getRetrofitInstance().create(WebInterface.class).API_GET_COMPLETE_INFO_TEST_SERIES(SharedPreference.getInstance().getLoggedInUser().getId(), testId);
            callback.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        JSONObject js = null;
                        try {
                            js = new JSONObject(data.toString());
                            String status = js.optString("status");
                            if (status.equals("true")) {
                                // Cleared before the screen opens, so the test link is followed
                                // once.
                                SharedPreference.getInstance().putString("testId", "");
                                JSONObject jsonObject = js.getJSONObject("data");
                                Gson gson = new Gson();
                                QuizModel quizModel = gson.fromJson(jsonObject.toString(), QuizModel.class);
                                Intent intent = new Intent(activity, QuizWebView.class);
                                intent.putExtra("quiz_status", quizModel.getBasic_info().getId());
                                intent.putExtra("status", false);
                                intent.putExtra("id", SharedPreference.getInstance().getInt("language"));
                                activity.startActivity(intent);
                            } else {
                                RetrofitResponse.GetApiData(activity, js.optString("auth_code"));
                                // This address falls into ErrorCallBack's default branch.
                                ErrorCallBack(js.optString("message"), "https://api.classportal.example/index.php/data_model/courses/test_series/get_test_series_with_id");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Opens the first article-type post found while walking the map's headers in insertion order.
     * noPostFound stays 1 after that, so no second screen starts even though the loops keep
     * running; an empty map or a map with no article opens nothing.
     */
    private void openDailyDoseApi(LinkedHashMap<String, ArrayList<PostResponse>> listHashMap) {
        int noPostFound = 0;
        for (String headerName : listHashMap.keySet()) {
            ArrayList<PostResponse> postResponseArrayLH = listHashMap.get(headerName);
            for (int i = 0; i < postResponseArrayLH.size(); i++) {
                if (postResponseArrayLH.get(i).getPost_type().equalsIgnoreCase("user_post_type_article") && noPostFound == 0) {
                    Intent intent = new Intent(activity, DailyDose.class);
                    intent.putExtra("frag_type", "article_detail");
                    intent.putExtra("post", postResponseArrayLH.get(i));
                    activity.startActivity(intent);
                    noPostFound = 1;
                }
            }
        }
    }

    /**
     * Looks through the stored batch's assignments for one whose id equals the stored
     * "assignment_id" and opens its detail screen.
     */
    private void API_GET_ASSIGNMENT_LIST() {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            SharedPreference.getInstance().putBoolean("dateFilterApplied", false);
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> callbatchlist = webInterface.API_ASSIGNMENT_LIST(SharedPreference.getInstance().getString("batch_id"), SharedPreference.getInstance().getString("app_id"));
            callbatchlist.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    hideProgress();
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            JSONObject js = new JSONObject(data.toString());
                            String status = js.optString("status");
                            if (status.equals("true")) {
                                // The link is looked up once, whether or not an assignment
                                // matches, so the next view creation loads the feed.
                                SharedPreference.getInstance().putString("is_assignment", "");
                                JSONArray jsonArray = js.getJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        AssignmentListModel assignmentListModel = gson.fromJson(jsonArray.getJSONObject(i).toString(), AssignmentListModel.class);
                                        // A match clears both stored ids so neither link opens
                                        // again; the detail data goes through SharedPreference,
                                        // not the intent.
                                        if (SharedPreference.getInstance().getString("assignment_id").equals(assignmentListModel.getId())) {
                                            SharedPreference.getInstance().putString("assignment_id", "");
                                            SharedPreference.getInstance().putString("announcement_id", "");
                                            SharedPreference.getInstance().setAssignmentDetailData(assignmentListModel);
                                            Intent intent = new Intent(activity, AssignmentDetailActivity.class);
                                            activity.startActivity(intent);
                                        }
                                    }
                                }
                            } else {
                                // This address matches no specific case, so ErrorCallBack uses its
                                // default handling.
                                ErrorCallBack(js.optString("message"), "https://api.classportal.example/index.php/data_model/doubt_plan/get_plans");
                                RetrofitResponse.GetApiData(activity, js.optString("auth_code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideProgress();
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The same lookup for announcements: the list comes under "announcements_list", and the
     * matching item is passed to the detail screen as the "data" extra.
     */
    private void callAnnounceDataApi() {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            SharedPreference.getInstance().putBoolean("dateFilterApplied", false);
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> callfriendlist = webInterface.API_GET_ANNOUNCEMENTS(SharedPreference.getInstance().getString("batch_id"));
            callfriendlist.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    hideProgress();
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        Log.e("Announcement Data", response.body().toString());

                        try {
                            JSONObject js = new JSONObject(data.toString());
                            String status = js.optString("status");
                            if (status.equals("true")) {
                                // The link is looked up once, whether or not an announcement
                                // matches, so the next view creation loads the feed.
                                SharedPreference.getInstance().putString("is_announcement", "");
                                JSONArray jsonArray = js.getJSONArray("announcements_list");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        AnnounceData announcementModel = gson.fromJson(jsonArray.getJSONObject(i).toString(), AnnounceData.class);
                                        // A match clears both stored ids so the link is not
                                        // followed again.
                                        if (SharedPreference.getInstance().getString("announcement_id").equals(announcementModel.getId())) {
                                            SharedPreference.getInstance().putString("announcement_id", "");
                                            SharedPreference.getInstance().putString("assignment_id", "");
                                            Intent intent = new Intent(activity, AnnounceDetailActivity.class);
                                            intent.putExtra("data", announcementModel);
                                            activity.startActivity(intent);
                                        }
                                    }
                                }
                            } else {
                                ErrorCallBack(js.optString("message"), "https://api.classportal.example/index.php/data_model/doubt_plan/get_plans");
                                RetrofitResponse.GetApiData(activity, js.optString("auth_code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideProgress();
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing until onViewCreated has created mProgress.
     */
    @Override
    public void showProgress() {
        if (mProgress != null)
            mProgress.show();
    }

    /**
     * Dismisses only a dialog that is showing, so extra calls do nothing.
     */
    @Override
    public void hideProgress() {
        if (mProgress != null && mProgress.isShowing())
            mProgress.dismiss();
    }

    /**
     * Finds the stored batch among the user's batches and opens its detail screen; the progress
     * dialog and swipe spinner are shown while the request runs.
     */
    private void API_GET_BATCH_LIST() {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            swipeRefreshLayout.setRefreshing(true);
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            // The first argument is sent empty; the user id, expert flag, app id and franchise id
            // follow.
            Call<JsonObject> callbatchlist = webInterface.API_GET_BATCH_LIST("", SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getLoggedInUser().getIs_expert(), SharedPreference.getInstance().getString("app_id"), SharedPreference.getInstance().getString("franchise_id"));
            callbatchlist.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    swipeRefreshLayout.setRefreshing(false);
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        Log.e("Batch_data", response.body().toString());
                        try {
                            JSONObject js = new JSONObject(data.toString());
                            String status = js.optString("status");
                            if (status.equals("true")) {
                                JSONArray jsonArray = js.getJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        BatchListModel batchListModel = gson.fromJson(jsonArray.getJSONObject(i).toString(), BatchListModel.class);
                                        // A match clears the stored batch, assignment and
                                        // announcement keys, stores the batch for the detail
                                        // screen and sets the stored student count to 0.
                                        if (SharedPreference.getInstance().getString("batch_id").equals(batchListModel.getId())) {
                                            hideProgress();
                                            SharedPreference.getInstance().putString("batch_id", "");
                                            SharedPreference.getInstance().putString("is_assignment", "");
                                            SharedPreference.getInstance().putString("is_announcement", "");
                                            SharedPreference.getInstance().setBatchDetailData(batchListModel);
                                            Intent intent = new Intent(activity, BatchDetailActivity.class);
                                            activity.startActivity(intent);
                                            SharedPreference.getInstance().putInt("student_count", 0);
                                        }
                                    }
                                }
                            } else {
                                ErrorCallBack(js.optString("message"), "https://api.classportal.example/index.php/data_model/doubt_plan/get_plans");
                                RetrofitResponse.GetApiData(activity, js.optString("auth_code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideProgress();
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces feedArrayList with the list cached under "offline_feeds", which initFeedAdapter
     * writes as this same list type, and binds a new adapter; later pages then append to this
     * list.
     */
    private void setOfflineFeedAdapter() {
        feedArrayList = (ArrayList<PostResponse>) Helper.getStorageInstance(activity).getRecordObject("offline_feeds");
        feedRVAdapter = new FeedRVAdapter(activity, feedArrayList, activity);
        feedRV.setAdapter(feedRVAdapter);

    }

    /**
     * Called by the host before the view is built; false makes initializeViews scroll back instead
     * of reloading.
     */
    public void isFeedNewInstance(boolean isNewInstance) {
        this.isNewInstance = isNewInstance;
    }


    /**
     * Results from the chapter dialog are ignored.
     */
    @Override
    public void onFinishChapterDialog(String inputText) {
    }

    /**
     * Shows the subject filter as a dialog fragment under the tag "dialog". It removes any earlier
     * fragment with that tag, adds the step to the back stack and makes this fragment the target,
     * so onFinishEditDialog receives the choice.
     */
    public void filterSubjectDialog() {
        dialogFragment = new SubjectFilterFragment();

        Bundle args = new Bundle();
        args.putBoolean("notAlertDialog", true);
        dialogFragment.setArguments(args);
        ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        dialogFragment.show(ft, "dialog");
        dialogFragment.setTargetFragment(FeedsFragment.this, 0);
    }

    /**
     * Result of the subject dialog: the chosen id becomes subjectId, and a first-page reload with
     * the spinner follows, so the next feed request carries the new subject.
     */
    @Override
    public void onFinishEditDialog(String inputText) {
        subjectId = inputText;
        last_post_id = "";
        RefreshFeedList(true);

    }

}
