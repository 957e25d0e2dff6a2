/*
 * Shows one course's content list and handles buying or adding that course. On view creation it
 * checks storage permissions on API 23 and up, then fetches the course's basic data for the course
 * id stored under SharedPreference "id". That response may first start a share-link or
 * notification target, then callForData picks a content call from the type of the first tile. Each
 * content call ends in InitTestAdapter or InitBookAdapter, which build SingleStudyAdapter and set
 * the buy bar, Constants.IS_PURCHASED and the "single_study" flag. Adapter callbacks reach
 * onTitleClicked, which sets refreshing so that later responses update the existing adapter
 * instead of replacing it.
 */
package com.cybevan.main.app.Practice.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.cybevan.main.app.Common.BaseABNoNavActivity;
import com.cybevan.main.app.Common.Constants;
import com.cybevan.main.app.Common.MainFragment;
import com.cybevan.main.app.Common.WebViewQuality;
import com.cybevan.main.app.Courses.Activity.CourseActivity;
import com.cybevan.main.app.CustomViews.QuizWebView;
import com.cybevan.main.app.DailyDose.Activity.WebViewPDFActivity;
import com.cybevan.main.app.Model.Courselist;
import com.cybevan.main.app.Model.Courses.ExamPrepItem;
import com.cybevan.main.app.Model.Courses.SinglestudyModel;
import com.cybevan.main.app.Model.Courses.quiz.QuizModel;
import com.cybevan.main.app.Model.Courses.quiz.Quiz_Basic_Info;
import com.cybevan.main.app.Model.PostMCQ;
import com.cybevan.main.app.Model.Video;
import com.cybevan.main.app.Practice.Adapter.SingleStudyAdapter;
import com.cybevan.main.app.Practice.Adapter.SingleStudyForVideoAdapter;
import com.cybevan.main.app.Practice.Modal.ExamPrepAllData;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.AppPermissionsRunTime;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.video.Activity.LiveStreamingWithQualityActivity;
import com.cybevan.main.app.video.Activity.LiveStreamingWithQualityNewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter callback target for both list adapters and as the click listener for the
 * buy button. All views and network calls go through the cached activity field, so that field must
 * be set in onCreate before onViewCreated runs.
 */
public class SingleStudy extends MainFragment implements SingleStudyAdapter.onButtonClicked, SingleStudyForVideoAdapter.onButtonClicked, View.OnClickListener {
    RecyclerView studyCourseRV;
    Courselist courselist;
    /**
     * Language chosen in the quiz language popup: 1 for the English entry and 2 for the Hindi
     * entry. It stays 0 until the user picks an entry, and it is kept across dialogs while this
     * fragment lives.
     */
    int lang;
    LinearLayoutManager linearLayoutManager;
    SingleStudyAdapter singleStudyAdapter;
    SingleStudyForVideoAdapter singleStudyForVideoAdapter;
    public int types;
    Button buyNowBtn;
    RelativeLayout buttonLow;
    Activity activity;
    /**
     * Course data parsed in API_GET_BASIC_COURSE. callForData, the Init methods and the buy button
     * all read it without a null check, so they must run only after a successful basic-data
     * response.
     */
    SinglestudyModel singleStudy;
    /**
     * The ExamPrepItem from the most recent test, video, practice, concept or pdf call.
     * InitBookAdapter's refresh branch also reads it, so a refreshed book view shows whatever tile
     * data was loaded last.
     */
    ExamPrepItem examPrepItem;
    ExamPrepAllData examPrepAllData;
    /**
     * Rows of the "raw" content type. API_GET_All_DATA_FIRST replaces this list on each successful
     * response, and onResume empties it before a forced reload.
     */
    ArrayList<ExamPrepAllData> examPrepAllDataArrayList = new ArrayList<>();

    /**
     * onRequestPermissionsResult compares incoming request codes against this value. onViewCreated
     * passes the host activity's REQUEST_CODE_PERMISSION_MULTIPLE instead, so the two values must
     * match for that request's result to take this branch.
     */
    public final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;
    /**
     * Counts the permission callbacks that carried at least one denial. The count goes up by at
     * most one per callback, and at 2 or more the denied dialog is shown instead of asking again.
     */
    public int multiplePermissionCounter = 0;
    public ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList = new ArrayList<>();
    /**
     * When true, the Init methods only swap data into the existing adapter. onTitleClicked sets it
     * to true, and no code in this class sets it back to false afterwards.
     */
    boolean refreshing = false;

    /**
     * Creates the fragment with no arguments. The course to show is read later from
     * SharedPreference "id", not from a Bundle.
     */
    public static SingleStudy newInstance() {
        return new SingleStudy();
    }


    /**
     * Handles two request codes. For the multi-permission code, each callback that holds a denial
     * raises the counter, so the first denial asks again and the second opens the denied dialog.
     * When every result is granted, the content loads through onSuccessPermission. Code 300 needs
     * both of its first two results granted. Any other code is passed on to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean isReadPermissionAllowed = false, isContactPermissionAllowed = false;

        boolean isGranted = false;
        // isGranted turns true on the first result that is not PERMISSION_GRANTED, so here it
        // means a denial was found. The loop breaks at that point, which keeps the counter from
        // rising more than once per callback. Example: results {granted, denied} set isGranted to
        // true and raise the counter from 0 to 1.
        if (requestCode == REQUEST_CODE_PERMISSION_MULTIPLE) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isGranted = true;
                    multiplePermissionCounter = multiplePermissionCounter + 1;
                    break;
                }
            }
            if (isGranted) {
                // Example: the first denial takes the counter to 1, so the request is repeated. A
                // second denial takes it to 2, and the dialog from
                // Helper.aDialogOnPermissionDenied is shown.
                if (multiplePermissionCounter >= 2) {
                    Helper.aDialogOnPermissionDenied(activity);
                } else {
                    // The request is repeated with the activity's permission list, which
                    // onViewCreated filled with the external-storage read and write permissions.
                    AppPermissionsRunTime.checkPermission(activity, ((BaseABNoNavActivity) activity).myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE);
                }
            } else {
                onSuccessPermission();
            }

        } else if (requestCode == 300) {
            // This branch reads two results, at index 0 and index 1, and both must be granted
            // before loading. An empty result array gives the "You Denied Permission" toast
            // instead.
            if (grantResults.length > 0) {
                isReadPermissionAllowed = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                isContactPermissionAllowed = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                if (isReadPermissionAllowed && isContactPermissionAllowed) {
                    onSuccessPermission();

                } else {
                    Toast.makeText(activity, "Permission Denied", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, "You Denied Permission", Toast.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Runs the same steps as the granted path in onViewCreated. It attaches a vertical layout
     * manager, clears the cached "single_study" flag, starts the basic-course request and wires
     * the buy button. The Init methods set "single_study" again once the data has arrived.
     */
    public void onSuccessPermission() {
        linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        studyCourseRV.setLayoutManager(linearLayoutManager);
        SharedPreference.getInstance().remove("single_study");
        API_GET_BASIC_COURSE();
        buyNowBtn.setOnClickListener(this);
    }

    /**
     * Binds the list, buy button and bottom bar, then starts loading. On API 23 and up, loading
     * starts only when the permission check passes. On older versions, permissions are granted at
     * install, so loading starts directly.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        studyCourseRV = view.findViewById(R.id.studyCourseRV);
        buyNowBtn = view.findViewById(R.id.buyNowBtn);
        buttonLow = view.findViewById(R.id.buttonLow);


        try {
            // The host is cast to BaseABNoNavActivity to store the permission list, so this
            // fragment needs that activity type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((BaseABNoNavActivity) activity).myPermissionConstantsArrayList = new ArrayList<>();
                ((BaseABNoNavActivity) activity).myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_READ_EXTERNAL_STORAGE);
                ((BaseABNoNavActivity) activity).myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_WRITE_EXTERNAL_STORAGE);


                // When the check returns true, the permissions are already held and loading starts
                // now. When it returns false, nothing loads here, and onSuccessPermission is the
                // other path that runs the same steps.
                if (AppPermissionsRunTime.checkPermission(activity, ((BaseABNoNavActivity) activity).myPermissionConstantsArrayList, ((BaseABNoNavActivity) activity).REQUEST_CODE_PERMISSION_MULTIPLE)) {
                    linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                    studyCourseRV.setLayoutManager(linearLayoutManager);
                    SharedPreference.getInstance().remove("single_study");
                    API_GET_BASIC_COURSE();
                    buyNowBtn.setOnClickListener(this);
                }
            } else {
                linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                studyCourseRV.setLayoutManager(linearLayoutManager);
                SharedPreference.getInstance().remove("single_study");
                API_GET_BASIC_COURSE();
                buyNowBtn.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the host activity for use in every later callback. Network callbacks that arrive
        // after the fragment is detached still use this reference.
        activity = getActivity();
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_single_study, container, false);
        return v;
    }

    /**
     * Fetches the course's basic data using the logged-in user id, the course id from "id" and
     * Constants.ISCONCEPT. On success it parses singleStudy, may ask for a roll number, serves any
     * pending share link or notification, and then calls callForData to load the list. When there
     * is no network, only a toast is shown.
     */
    private void API_GET_BASIC_COURSE() {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            PostMCQ.getInstance();
            WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
            Log.e("USER_ID", "" + SharedPreference.getInstance().getLoggedInUser().getId());
            Log.e("ID", "" + SharedPreference.getInstance().getString("id"));
            Call<JsonObject> call = wi.API_GET_BASIC_COURSE(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), Constants.ISCONCEPT);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The progress indicator is hidden before the body check, so it goes away even
                    // when the body is null. A null body, such as from an HTTP error, does nothing
                    // else.
                    hideProgress();
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        try {

                            JSONObject json = new JSONObject(jsonObject.toString());
                            Gson gson = new Gson();

                            // A stored "courseId" is blanked as soon as any basic-data response
                            // body arrives, whether its status is true or false.
                            if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("courseId"))) {
                                SharedPreference.getInstance().putString("courseId", "");

                            }

                            // status is compared as the string "true", so a JSON boolean true also
                            // matches, because optString turns it into "true".
                            if (json.optString("status").equals("true")) {

                                singleStudy = gson.fromJson(json.optString("data"), SinglestudyModel.class);

                                // A nonzero roll_no_required value opens the roll-number dialog,
                                // and that value is later sent as the campaign id. A value of 0
                                // skips the dialog.
                                if (singleStudy.getBasic().getRoll_no_required() != 0) {
                                    sendRollNoPopup(singleStudy.getBasic().getRoll_no_required());
                                }

                                // Share deep link. It needs non-empty topic_id and video_id plus
                                // is_share. A course that is not purchased and not free
                                // (is_purchased not "1", course_sp not "0") opens the invoice
                                // screen instead of the video. The link is used up here, as
                                // courseId is above.
                                if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("topic_id")) && !TextUtils.isEmpty(SharedPreference.getInstance().getString("video_id")) && SharedPreference.getInstance().getBoolean("is_share")) {
                                    if (!singleStudy.getBasic().getIs_purchased().equalsIgnoreCase("1") && !singleStudy.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
                                        Intent intent = new Intent(activity, CourseActivity.class);
                                        intent.putExtra("frag_type", "course_invoice");
                                        intent.putExtra("single_study", singleStudy);
                                        startActivity(intent);
                                    } else {
                                            API_GET_VIDEO_DATA_FIRST(SharedPreference.getInstance().getString("topic_id"), SharedPreference.getInstance().getString("video_id"));

                                    }
                                    SharedPreference.getInstance().putBoolean("is_share", false);
                                    SharedPreference.getInstance().putString("topic_id", "");
                                    SharedPreference.getInstance().putString("video_id", "");
                                }
                                // Notification target. It needs a non-empty
                                // "url_notification_course_id" and a "notification_type" of video,
                                // pdf or test, compared without case. Each type uses the same
                                // purchase gate as the share link: an unpaid, non-free course goes
                                // to the invoice screen. Any other type does nothing, but the keys
                                // below are still cleared.
                                if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("url_notification_course_id"))) {
                                    if (SharedPreference.getInstance().getString("notification_type") != null && !TextUtils.isEmpty(SharedPreference.getInstance().getString("notification_type"))) {
                                        if (SharedPreference.getInstance().getString("notification_type").equalsIgnoreCase("video")) {

                                            if (!singleStudy.getBasic().getIs_purchased().equalsIgnoreCase("1") && !singleStudy.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
                                                Intent intent = new Intent(activity, CourseActivity.class);
                                                intent.putExtra("frag_type", "course_invoice");
                                                intent.putExtra("single_study", singleStudy);
                                                startActivity(intent);
                                            } else {
                                                    // Opens the video from the notification. The pending
                                                    // share block above may already have blanked
                                                    // "topic_id" and "video_id" when both were set.
                                                    API_GET_VIDEO_DATA_FIRST(SharedPreference.getInstance().getString("topic_id"), SharedPreference.getInstance().getString("video_id"));

                                            }
                                        } else if (SharedPreference.getInstance().getString("notification_type").equalsIgnoreCase("pdf")) {
                                            if (!singleStudy.getBasic().getIs_purchased().equalsIgnoreCase("1") && !singleStudy.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
                                                Intent intent = new Intent(activity, CourseActivity.class);
                                                intent.putExtra("frag_type", "course_invoice");
                                                intent.putExtra("single_study", singleStudy);
                                                startActivity(intent);
                                            } else {
                                                // A pdf notification uses "pdf_id" together with the
                                                // shared "topic_id".
                                                API_GET_PDF_DATA_FIRST(SharedPreference.getInstance().getString("topic_id"), SharedPreference.getInstance().getString("pdf_id"));
                                            }
                                        } else if (SharedPreference.getInstance().getString("notification_type").equalsIgnoreCase("test")) {
                                            if (!singleStudy.getBasic().getIs_purchased().equalsIgnoreCase("1") && !singleStudy.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
                                                Intent intent = new Intent(activity, CourseActivity.class);
                                                intent.putExtra("frag_type", "course_invoice");
                                                intent.putExtra("single_study", singleStudy);
                                                startActivity(intent);
                                            } else {

                                                    // The topic id is passed along here, but the test
                                                    // request itself uses only the user id and
                                                    // "test_id".
                                                    API_GET_COMPLETE_INFO_TEST_SERIES(SharedPreference.getInstance().getString("topic_id"), SharedPreference.getInstance().getString("test_id"));

                                            }
                                        }
                                    }
                                    // All notification keys are blanked after one response, so a
                                    // notification is acted on only once, whatever its type was.
                                    SharedPreference.getInstance().putString("url_notification_course_id", "");
                                    SharedPreference.getInstance().putString("video_id", "");
                                    SharedPreference.getInstance().putString("pdf_id", "");
                                    SharedPreference.getInstance().putString("test_id", "");
                                    SharedPreference.getInstance().putString("topic_id", "");
                                }
                                // Runs after any redirect was started, so the course list still
                                // loads behind the screen that was opened.
                                callForData();
                            } else {
                                // For a false status, the auth_code goes to
                                // RetrofitResponse.GetApiData first. ErrorCallBack then gets an
                                // endpoint string that none of its switch cases name, so only its
                                // message checks can show an error layout.
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                ErrorCallBack(json.getString("message"), "https://admin.coursehub.example/index.php/data_model/courses/exam/get_basic_data");
                            }
                        } catch (Exception e) {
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
        } else
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
    }

    /**
     * Loads one test series by id and shows its info dialog. No progress indicator is shown for
     * this call. A body with a false status goes to ErrorCallBack, and a null body is ignored.
     */
    public void API_GET_COMPLETE_INFO_TEST_SERIES(String topic_id, String test_series_id) {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = wi.API_GET_COMPLETE_INFO_TEST_SERIES(SharedPreference.getInstance().getLoggedInUser().getId(), test_series_id);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        try {

                            JSONObject json = new JSONObject(jsonObject.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", json.toString());
                            if (json.optString("status").equals("true")) {
                                QuizModel recentData = gson.fromJson(json.getJSONObject("data").toString(), QuizModel.class);
                                // The dialog is always shown. When Constants.STATE is "one", the
                                // quiz screen also starts at once, in front of the dialog, without
                                // the user pressing start.
                                showPopUp(recentData);
                                if (Constants.STATE.equals("one")) {
                                    Intent intent = new Intent(activity, QuizWebView.class);
                                    intent.putExtra("quiz_result_date", recentData.getBasic_info().getResult_date());
                                    intent.putExtra("quiz_status", recentData.getBasic_info().getId());
                                    intent.putExtra("status", false);
                                    // String.valueOf of an int is never empty, so this extra
                                    // always holds lang as an int: 0 until the popup sets 1 or 2.
                                    intent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                                    activity.startActivity(intent);
                                }

                            } else {
                                ErrorCallBack(json.optString("message"), "https://admin.coursehub.example/index.php/data_model/courses/test_series/get_test_series_with_id");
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
        } else
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
    }


    /**
     * Builds a language menu from the comma-separated lang_id. An entry of "1" adds the first item
     * of the language array, "2" adds the second, and other entries are skipped. Example: "2,1"
     * gives the second item, then the first. A click writes the title into the anchor TextView and
     * sets lang by comparing the title with the hindi and english strings.
     */
    public void showPopMenuForLangauge(View v, QuizModel recentData) {
        PopupMenu popup = new PopupMenu(activity, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                ((TextView) v).setText(item.getTitle().toString());

                if (item.getTitle().toString().equals(activity.getString(R.string.hindi))) {
                    lang = 2;
                } else if (item.getTitle().toString().equals(activity.getString(R.string.english))) {
                    lang = 1;
                }

                Log.e("Language", String.valueOf(lang));
                // Returning false tells PopupMenu the click was not consumed. The text and lang
                // are already updated, and the menu still closes.
                return false;
            }
        });
        // lang_id is split again on each pass. An empty or missing lang_id gives a menu with no
        // items.
        for (int i = 0; i < recentData.getBasic_info().getLang_id().split(",").length; i++) {


            if (recentData.getBasic_info().getLang_id().split(",")[i].equals("1")) {
                popup.getMenu().add(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[0]);
            } else if (recentData.getBasic_info().getLang_id().split(",")[i].equals("2")) {
                popup.getMenu().add(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[1]);
            }
        }

        popup.show();
    }

    /**
     * Shows a full-screen, title-less dialog with the test's title, marks, negative marks,
     * question count, total marks, time and section count. Its start button opens QuizWebView with
     * the result date, the test id as "quiz_status" and the current lang, then closes the dialog.
     */
    private void showPopUp(final QuizModel quiz) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.popup_basicinfo_quiz, null, false);
        final Dialog quizBasicInfoDialog = new Dialog(activity, R.style.MyDialogTheme);
        quizBasicInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quizBasicInfoDialog.setCanceledOnTouchOutside(true);
        quizBasicInfoDialog.setContentView(dialogView);
        quizBasicInfoDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        quizBasicInfoDialog.show();

        Quiz_Basic_Info basicInfo = quiz.getBasic_info();

        //XML Mapping
        RelativeLayout basicInfoDialogLL = dialogView.findViewById(R.id.basicInfoDialogLL);

        TextView quizTitleTV = dialogView.findViewById(R.id.quizTitleTV);
        ImageView quizImageIV = dialogView.findViewById(R.id.quizImageIV);
        TextView marksCorrectValueTV = dialogView.findViewById(R.id.marksCorrectValueTV);
        TextView marksWrongValueTV = dialogView.findViewById(R.id.marksWrongValueTV);
        TextView marksTextValueTV = dialogView.findViewById(R.id.marksTextValueTV);
        TextView numQuesValueTV = dialogView.findViewById(R.id.numQuesValueTV);
        TextView sectionValueTV = dialogView.findViewById(R.id.sectionValueTV);
        final TextView languageSpinnerTV = dialogView.findViewById(R.id.languageSpinnerTV);
        TextView quizTimeValueTV = dialogView.findViewById(R.id.quizTimeValueTV);
        TextView remarksTV = dialogView.findViewById(R.id.remarksTV);
        Button startQuizBtn = dialogView.findViewById(R.id.startQuizBtn);

        // The remarks text is shown only when the "re_attempt" preference is true. It is never
        // hidden here, so it relies on the layout's default visibility otherwise.
        if (SharedPreference.getInstance().getBoolean("re_attempt")) {
            remarksTV.setVisibility(View.VISIBLE);
        }


        languageSpinnerTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenuForLangauge(languageSpinnerTV, quiz);
            }
        });

        // The starting label comes from the first lang_id entry only, and lang is not changed. A
        // user who never opens the menu sends whatever lang already holds, 0 by default.
        if (quiz.getBasic_info().getLang_id().split(",")[0].equals("1")) {
            languageSpinnerTV.setText(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[0]);
        } else if (quiz.getBasic_info().getLang_id().split(",")[0].equals("2")) {
            languageSpinnerTV.setText(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[1]);
        }

        quizTitleTV.setText(basicInfo.getTest_series_name());
        // These values are passed to setText as returned. If the model declares any of them as
        // int, setText would treat the value as a string resource id.
        marksCorrectValueTV.setText(basicInfo.getMarks_per_question());
        marksWrongValueTV.setText(basicInfo.getNegative_marking());
        numQuesValueTV.setText(basicInfo.getTotal_questions());
        marksTextValueTV.setText(basicInfo.getTotal_marks());
        quizTimeValueTV.setText(basicInfo.getTime_in_mins());
        sectionValueTV.setText(basicInfo.getNo_of_subjects());

        // The tag holds the quiz, but the listener below uses the captured quiz variable directly.
        startQuizBtn.setTag(quiz);
        startQuizBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, QuizWebView.class);
                intent.putExtra("quiz_result_date", quiz.getBasic_info().getResult_date());
                intent.putExtra("quiz_status", quiz.getBasic_info().getId());
                intent.putExtra("status", false);
                intent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                activity.startActivity(intent);
                quizBasicInfoDialog.dismiss();

            }
        });


    }

    /**
     * Fetches the content list for a topic and opens every entry whose id matches PdfId, ignoring
     * case, in WebViewPDFActivity. The "3" argument and ISCONCEPT are sent as given. No match
     * opens nothing, and duplicate ids would open one screen each.
     */
    private void API_GET_PDF_DATA_FIRST(String TopicId, String PdfId) {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = wi.API_GET_PDF_DATA_FIRST1(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "3", TopicId, Constants.ISCONCEPT);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgress();
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        try {

                            JSONObject json = new JSONObject(jsonObject.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", json.toString());
                            if (json.optString("status").equals("true")) {

                                JSONObject data = json.getJSONObject("data");
                                ArrayList<Video> list = new ArrayList<>();
                                // A missing "list" array makes optJSONArray return null, and the
                                // exception that follows is caught and printed.
                                for (int i = 0; i < data.optJSONArray("list").length(); i++) {
                                    list.add(gson.fromJson(data.optJSONArray("list").get(i).toString(), Video.class));
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getId().equalsIgnoreCase(PdfId)) {
                                        Intent intent = new Intent(activity, WebViewPDFActivity.class);
                                        intent.putExtra("url", list.get(i).getFile_url());
                                        activity.startActivity(intent);
                                    }
                                }

                            } else {
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                ErrorCallBack(json.getString("message"), "https://admin.coursehub.example/index.php/data_model/courses/exam/get_video_data");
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
        } else
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
    }

    /**
     * Reuses the coupon dialog layout and changes its hint and title to ask for a roll number. The
     * campaignId is the roll_no_required value from the basic-data response.
     */
    private void sendRollNoPopup(final int campaignId) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.dialog_coupon, null, false);

        final Dialog couponDialog = new Dialog(getActivity());
        couponDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        couponDialog.setCanceledOnTouchOutside(true);
        couponDialog.setContentView(dialogView);
        couponDialog.show();

        EditText writeCouponET = dialogView.findViewById(R.id.writeCouponET);
        Button btn_submit = dialogView.findViewById(R.id.btn_submit);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        writeCouponET.setPadding(10, 0, 0, 30);

        // This looks up the same view as writeCouponET, so both names refer to one EditText.
        EditText et_phone_number = dialogView.findViewById(R.id.writeCouponET);
        TextView profileName = dialogView.findViewById(R.id.profileName);

        et_phone_number.setHint(getString(R.string.enter_roll_no));
        profileName.setText(getString(R.string.update_roll_no_));

        // These tags store the dialog and its view on the submit button. The listener here does
        // not read them and uses captured variables instead.
        btn_submit.setTag(R.id.questions, couponDialog);
        btn_submit.setTag(R.id.optionsAns, dialogView);

        btn_cancel.setTag(couponDialog);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open and shows a toast. Any non-empty text closes
                // the dialog before the roll number is posted, so a failed post does not reopen
                // it.
                if (!TextUtils.isEmpty(et_phone_number.getText().toString())) {

                    couponDialog.dismiss();
                    API_SEND_ROLL_NO_POST(campaignId, et_phone_number.getText().toString());
                } else {
                    Helper.showToast(getActivity(), "Enter roll no.", Toast.LENGTH_LONG);
                }

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();

            }
        });
    }

    /**
     * Posts the user id, roll number and campaign id. A true status toasts the server's message. A
     * false status goes through the auth_code check and ErrorCallBack with an endpoint string that
     * switch does not list.
     */
    private void API_SEND_ROLL_NO_POST(int campaignId, String rollNo) {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = wi.API_SEND_ROLL_NO_POST(SharedPreference.getInstance().getLoggedInUser().getId(), rollNo, campaignId);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgress();
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        try {

                            JSONObject json = new JSONObject(jsonObject.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", json.toString());
                            if (json.optString("status").equals("true")) {
                                Toast.makeText(activity, json.optString("message"), Toast.LENGTH_SHORT).show();
                            } else {
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                ErrorCallBack(json.getString("message"), "https://admin.coursehub.example/index.php/data_model/courses/exam/get_test_data");
                            }
                        } catch (Exception e) {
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
        } else
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
    }

    /**
     * Content call for a first tile of type pdf, also used when the adapter asks for "pdf". With
     * Constants.ISCONCEPT empty it fills the list. Otherwise it opens CourseActivity on the first
     * list entry, with a fixed "Sample notes" title.
     */
    private void API_GET_PDF_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            PostMCQ.getInstance();
            WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = wi.API_GET_PDF_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "1");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgress();
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        try {

                            JSONObject json = new JSONObject(jsonObject.toString());
                            Gson gson = new Gson();
                            Log.e("TAG_NOTES", json.toString());
                            Log.e("USER_ID", "" + SharedPreference.getInstance().getLoggedInUser().getId());
                            Log.e("ID", "" + SharedPreference.getInstance().getString("id"));

                            if (json.optString("status").equals("true")) {
                                examPrepItem = gson.fromJson(json.optString("data"), ExamPrepItem.class);

                                // This is the only content call whose result depends on ISCONCEPT.
                                // Every other tile type always fills the list.
                                if (Constants.ISCONCEPT.isEmpty()) {
                                    InitTestAdapter(singleStudy, examPrepItem, "pdf");
                                } else {
                                    Intent intent = new Intent(activity, CourseActivity.class);
                                    intent.putExtra("examprep", examPrepItem);
                                    intent.putExtra("frag_type", "exampreplast");
                                    intent.putExtra("title", "Sample notes");
                                    intent.putExtra("content_type", "pdf");
                                    intent.putExtra("single_study", singleStudy);
                                    // The first entry of the list and the first entry of its total
                                    // are read without a size check. An empty list throws here,
                                    // the catch only prints it, and nothing opens.
                                    intent.putExtra("test_type", examPrepItem.getList().get(0).getTotal().get(0));
                                    intent.putExtra("list", examPrepItem.getList().get(0));
                                    // "main_id" is written just before the activity starts, so the
                                    // opened screen can read the chosen entry's id from
                                    // preferences.
                                    SharedPreference.getInstance().putString("main_id", examPrepItem.getList().get(0).getId());
                                    activity.startActivity(intent);
                                }

                            } else {
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                ErrorCallBack(json.getString("message"), "https://admin.coursehub.example/index.php/data_model/courses/exam/get_test_data");
                            }
                        } catch (Exception e) {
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
        } else
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
    }

    /**
     * Content call for test tiles, also used by onTitleClicked("test"). A successful response
     * stores examPrepItem and builds or refreshes the list with content type "test".
     */
    private void API_GET_TEST_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            PostMCQ.getInstance();
            WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = wi.API_GET_TEST_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "1");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgress();
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        try {

                            JSONObject json = new JSONObject(jsonObject.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", json.toString());
                            if (json.optString("status").equals("true")) {
                                examPrepItem = gson.fromJson(json.optString("data"), ExamPrepItem.class);
                                InitTestAdapter(singleStudy, examPrepItem, "test");
                            } else {
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                ErrorCallBack(json.getString("message"), "https://admin.coursehub.example/index.php/data_model/courses/exam/get_test_data");
                            }
                        } catch (Exception e) {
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
        } else
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens one video from a share link or notification. It fetches the topic's list and starts
     * WebViewQuality with each Video whose id matches videoId, ignoring case. This call checks the
     * connection with Helper.isConnected and shows internet_error_message, while the other calls
     * use isNetworkConnected and Retry_with_Internet_connection.
     */
    private void API_GET_VIDEO_DATA_FIRST(String topicId, String videoId) {
        if (Helper.isConnected(activity)) {
            showProgress();
            Log.e("TOPIC_ID", "" + topicId);
            Log.e("VIDEO_ID", "" + videoId);
            WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = wi.API_GET_VIDEO_DATA_FIRST1(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "3", topicId);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgress();
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        try {

                            JSONObject json = new JSONObject(jsonObject.toString());
                            Gson gson = new Gson();
                            Log.e("VIDEO_NOTIFICATION", json.toString());
                            if (json.optString("status").equals("true")) {

                                JSONObject data = json.getJSONObject("data");
                                ArrayList<Video> list = new ArrayList<>();
                                for (int i = 0; i < data.optJSONArray("list").length(); i++) {
                                    list.add(gson.fromJson(data.optJSONArray("list").get(i).toString(), Video.class));
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getId().equalsIgnoreCase(videoId)) {
                                        Intent intent = new Intent(activity, WebViewQuality.class);
                                        intent.putExtra("data", list.get(i));
                                        activity.startActivity(intent);
                                    }
                                }

                            } else {
                                // A false status goes straight to ErrorCallBack without the
                                // auth_code check that the other calls make.
                                ErrorCallBack(json.optString("message"), "https://admin.coursehub.example/index.php/data_model/courses/exam/get_video_data");
                            }
                        } catch (Exception e) {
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
        } else
            Toast.makeText(activity, R.string.internet_error_message, Toast.LENGTH_LONG).show();

    }

    /**
     * Resolves a video's stream before playing it. The Handler is bound to the looper of the
     * calling thread, and AsyncTask.execute runs a task on a background executor that only posts
     * back to that Handler. As a result, YouTubeExtractor is created and started on the calling
     * thread, which must have a Looper. With no entries, the fallback player opens.
     */
    public void gotoVideoViewActivity(final Video data, final ArrayList<Video> videoArrayList) {
        Handler youtubeHandler = new Handler();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                youtubeHandler.post(new Runnable() {
                    @SuppressLint("StaticFieldLeak")
                    @Override
                    public void run() {
                        YouTubeExtractor youTubeExtractor = new YouTubeExtractor(activity) {

                            @Override
                            public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                                if (ytFiles == null) {
                                    // Extraction gave no urls, fall back to the default player
                                    Intent intent = new Intent(activity, LiveStreamingWithQualityNewActivity.class);
                                    intent.putExtra("video_list", videoArrayList);
                                    intent.putExtra("data", data);
                                    intent.putExtra("type", "video");
                                    activity.startActivity(intent);
                                } else {
                                    // Every format is scanned, and only the entry keyed 18 with a
                                    // non-empty URL opens LiveStreamingWithQualityActivity with
                                    // that URL. If no such entry exists, nothing opens. An
                                    // exception on any entry opens the fallback player, so one
                                    // list can start more than one screen.
                                    for (int i = 0; i < ytFiles.size(); i++) {
                                        try {
                                            int tag = ytFiles.keyAt(i);
                                            YtFile ytFile = ytFiles.get(tag);
                                            if (tag == 18) {
                                                if (ytFile.getUrl() != null && !ytFile.getUrl().isEmpty()) {
                                                    Log.e("YT_FILE_URL", "" + ytFile.getUrl());
                                                    Intent intent = new Intent(activity, LiveStreamingWithQualityActivity.class);
                                                    intent.putExtra("video_list", videoArrayList);
                                                    intent.putExtra("data", data);
                                                    intent.putExtra("type", "video");
                                                    intent.putExtra("YT_FILE_URL", ytFile.getUrl());
                                                    activity.startActivity(intent);
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Intent intent = new Intent(activity, LiveStreamingWithQualityNewActivity.class);
                                            intent.putExtra("video_list", videoArrayList);
                                            intent.putExtra("data", data);
                                            intent.putExtra("type", "video");
                                            activity.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        };
                        // Extraction runs asynchronously, and the result arrives in
                        // onExtractionComplete above. The two boolean flags are passed to the
                        // library as given.
                        youTubeExtractor.extract(data.getFile_url(), true, true);
                    }
                });

            }
        });
    }

    /**
     * Content call for video tiles, also used by onTitleClicked("video"). It stores examPrepItem
     * and shows it with content type "video". The local videoArrayList is never filled or read.
     */
    private void API_GET_VIDEO_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            PostMCQ.getInstance();
            WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = wi.API_GET_VIDEO_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "1");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgress();
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        try {

                            JSONObject json = new JSONObject(jsonObject.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", json.toString());
                            if (json.optString("status").equals("true")) {

                                ArrayList<Video> videoArrayList = new ArrayList<>();

                                examPrepItem = gson.fromJson(json.optString("data"), ExamPrepItem.class);

                                InitTestAdapter(singleStudy, examPrepItem, "video");

                            } else {
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                ErrorCallBack(json.getString("message"), "https://admin.coursehub.example/index.php/data_model/courses/exam/get_video_data");
                            }
                        } catch (Exception e) {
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
        } else
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
    }


    /**
     * Content call for SubTopic tiles, also used for the "concept" callback. It fetches through
     * API_GET_CONCEPT_DATA_FIRST1 and shows the list with content type "concept".
     */
    private void API_GET_CONCEPT_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            PostMCQ.getInstance();
            WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = wi.API_GET_CONCEPT_DATA_FIRST1(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "1");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgress();
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        try {

                            JSONObject json = new JSONObject(jsonObject.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", json.toString());
                            if (json.optString("status").equals("true")) {


                                examPrepItem = gson.fromJson(json.optString("data"), ExamPrepItem.class);


                                InitTestAdapter(singleStudy, examPrepItem, "concept");

                            } else {
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                ErrorCallBack(json.getString("message"), "https://admin.coursehub.example/index.php/data_model/courses/exam/get_video_data");
                            }
                        } catch (Exception e) {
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
        } else
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
    }

    /**
     * Content call for practice tiles. Unlike the other calls, a false status here calls
     * ErrorCallBack before the auth_code check.
     */
    private void API_GET_PRACTICE_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            PostMCQ.getInstance();
            WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = wi.API_GET_PRACTICE_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "1");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgress();
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        try {

                            JSONObject json = new JSONObject(jsonObject.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", json.toString());
                            if (json.optString("status").equals("true")) {

                                examPrepItem = gson.fromJson(json.optString("data"), ExamPrepItem.class);
                                InitTestAdapter(singleStudy, examPrepItem, "practice");
                            } else {
                                ErrorCallBack(json.getString("message"), "https://admin.coursehub.example/index.php/data_model/courses/exam/get_practice");
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                            }
                        } catch (Exception e) {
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
        } else
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
    }

    /**
     * Adds a free course to the user's courses. On success it hides the buy bar, sets
     * "is_payment_done", opens the My Courses screen and finishes the host activity. The "0" and
     * empty string arguments are sent as given.
     */
    private void API_MAKE_FREE_COURSE_TRANSACTION() {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = wi.API_MAKE_FREE_COURSE_TRANSACTION(SharedPreference.getInstance().getLoggedInUser().getId(), "0", SharedPreference.getInstance().getString("id"), "");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgress();
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        try {

                            JSONObject json = new JSONObject(jsonObject.toString());
                            if (json.optString("status").equals("true")) {
                                // "is_payment_done" is also read in onResume. If this screen is
                                // resumed again, that check hides the bar and sets "single_study"
                                // to true before clearing the flag.
                                buttonLow.setVisibility(View.GONE);
                                SharedPreference.getInstance().putBoolean("is_payment_done", true);
                                Intent intent = new Intent(activity, CourseActivity.class);
                                intent.putExtra("frag_type", "My Courses");
                                activity.startActivity(intent);
                                activity.finish();
                            } else {
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                ErrorCallBack(json.getString("message"), "https://admin.coursehub.example/index.php/data_model/courses/Course/free_course_transaction");
                            }
                        } catch (Exception e) {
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
            // No progress was shown on this path, so hiding it here only guards against a leftover
            // indicator.
            hideProgress();
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Runs on the first start and on every return to this screen. A finished payment takes
     * priority: it hides the buy bar, marks "single_study" as true and clears the flag. Otherwise,
     * Constants.REFRESHPAGE set to "true" reloads the raw content once and resets the flag to
     * "false". Any other state changes nothing.
     */
    @Override
    public void onResume() {

        if (SharedPreference.getInstance().getBoolean("is_payment_done")) {
            buttonLow.setVisibility(View.GONE);
            SharedPreference.getInstance().putBoolean("single_study", true);
            SharedPreference.getInstance().putBoolean("is_payment_done", false);
        } else if (Constants.REFRESHPAGE.equals("true")) {
            // The list is emptied before a new one replaces it, so any holder of the old reference
            // sees no rows until the reload arrives.
            examPrepAllDataArrayList.clear();
            examPrepAllDataArrayList = new ArrayList<>();
            Constants.REFRESHPAGE = "false";
            API_GET_All_DATA_FIRST();
        }
        super.onResume();
    }

    /**
     * Shows an error for a failed call. Of the endpoint strings, only the raw-content string gets
     * a toast, and the single-course string is an empty case. After that, the message alone
     * decides the layout: an exact match with internet_error_message uses mode 1,1, and any text
     * containing "Something went wrong" uses mode 1,2. Both checks can fire for one message.
     */
    public void ErrorCallBack(String error, String url) {
        switch (url) {
            case "https://admin.coursehub.example/index.php/data_model/courses/course/get_single_course_info_raw":
                break;
            case "data_model/courses/exam/get_course_raw":
                Helper.showToast(activity, error, Toast.LENGTH_LONG);
                break;
        }
        // getResources needs the fragment to be attached. A response that arrives after it is
        // detached throws here, and the caller's catch only prints the error.
        if (error.equalsIgnoreCase(getResources().getString(R.string.internet_error_message))) {
            Helper.showErrorLayoutForNoNav(url, activity, 1, 1);
        }
        if (error.contains("Something went wrong")) {
            Helper.showErrorLayoutForNoNav(url, activity, 1, 2);
        }

    }

    /**
     * Picks the first content call from the first tile's type, compared without case. Example: a
     * type of "SubTopic" calls API_GET_CONCEPT_DATA_FIRST, whose response builds the adapter with
     * "concept". A type of "Book" needs no request and builds the list at once. A null or empty
     * tile list, or an unknown type, loads nothing.
     */
    public void callForData() {
        if (singleStudy.getTiles() != null && singleStudy.getTiles().size() != 0) {


            if (singleStudy.getTiles().get(0).getType().equalsIgnoreCase("Test")) {
                API_GET_TEST_DATA_FIRST();
            } else if (singleStudy.getTiles().get(0).getType().equalsIgnoreCase("Video")) {
                API_GET_VIDEO_DATA_FIRST();
            } else if (singleStudy.getTiles().get(0).getType().equalsIgnoreCase("Practice")) {
                API_GET_PRACTICE_DATA_FIRST();
            } else if (singleStudy.getTiles().get(0).getType().equalsIgnoreCase("SubTopic")) {
                API_GET_CONCEPT_DATA_FIRST();
            } else if (singleStudy.getTiles().get(0).getType().equalsIgnoreCase("pdf")) {
                API_GET_PDF_DATA_FIRST();
            } else if (singleStudy.getTiles().get(0).getType().equalsIgnoreCase("Book")) {
                InitBookAdapter(singleStudy, "book");
            } else if (singleStudy.getTiles().get(0).getType().equalsIgnoreCase("raw")) {
                API_GET_All_DATA_FIRST();
            }
        }
    }

    /**
     * Builds the list for book tiles straight from singleStudy. In the refresh branch it feeds the
     * adapter the stored examPrepItem, which may be null or left over from another tile. It shares
     * the title, free-label and purchase setup with InitTestAdapter. When a non-free course is
     * both unpurchased and expired, it also shows the refer dialog.
     */
    private void InitBookAdapter(SinglestudyModel singleStudy, String type) {
        if (refreshing) {
            singleStudyAdapter.udateData(examPrepItem);
            singleStudyAdapter.contentType = type;
            singleStudyAdapter.notifyDataSetChanged();
        } else {
            refreshing = false;
            ((CourseActivity) activity).setToolbarTitle(singleStudy.getBasic().getTitle());
            // The button label changes when either mrp is "0" or course_sp is "0". onClick later
            // compares against this label to choose the free transaction over the invoice.
            if (singleStudy.getBasic().getMrp().equals("0") || singleStudy.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
                buyNowBtn.setText(getString(R.string.add_my_courses));
            }
            singleStudyAdapter = new SingleStudyAdapter(activity, singleStudy, SingleStudy.this);
            singleStudyAdapter.contentType = type;
            studyCourseRV.setAdapter(singleStudyAdapter);

            // A "free_course" preference overrides the course's own is_purchased value and hides
            // the buy bar.
            if (SharedPreference.getInstance().getBoolean("free_course")) {
                Constants.IS_PURCHASED = "0";
                buttonLow.setVisibility(View.GONE);
                SharedPreference.getInstance().putBoolean("single_study", true);
            } else {
                // Constants.IS_PURCHASED is set to "1" when the course's is_purchased is "0", and
                // to "0" otherwise. Readers of IS_PURCHASED elsewhere depend on this mapping.
                if (singleStudy.getBasic().getIs_purchased().equals("0")) {
                    Constants.IS_PURCHASED = "1";
                    buttonLow.setVisibility(View.VISIBLE);
                    SharedPreference.getInstance().putBoolean("single_study", false);
                    // Only the book path checks is_expired. An unpurchased course with is_expired
                    // equal to "1" shows the refer dialog, which closes the screen.
                    if (singleStudy.getBasic().getIs_expired().equalsIgnoreCase("1")) {
                        onReferCourse();
                    }
                } else {
                    Constants.IS_PURCHASED = "0";
                    buttonLow.setVisibility(View.GONE);
                    SharedPreference.getInstance().putBoolean("single_study", true);
                }
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled. Back and outside touches are ignored, so its OK
     * button is the only way out. Pressing OK finishes the host activity and then closes the
     * dialog.
     */
    private void onReferCourse() {
        LayoutInflater inflater = activity.getLayoutInflater();
        View couponView = inflater.inflate(R.layout.dialog_refer_course, null, false);
        Button okBtn = couponView.findViewById(R.id.okBtn);
        TextView referCourseTV = couponView.findViewById(R.id.referCourseTV);
        Dialog couponDialog = new Dialog(activity);
        couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        couponDialog.setCanceledOnTouchOutside(false);
        couponDialog.setCancelable(false);
        couponDialog.setContentView(couponView);
        couponDialog.show();

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
                couponDialog.dismiss();
            }
        });
    }

    /**
     * Overload for the raw content type, taking the row list from API_GET_All_DATA_FIRST. In the
     * refresh branch it swaps the rows in with udateAllData. Otherwise it builds a new adapter and
     * applies the same title, label and purchase rules as the other overload, but does not check
     * for expiry.
     */
    private void InitTestAdapter(SinglestudyModel singleStudy, ArrayList<ExamPrepAllData> examPrepItem, String type) {
        if (refreshing) {
            singleStudyAdapter.udateAllData(examPrepItem);
            singleStudyAdapter.contentType = type;
            singleStudyAdapter.notifyDataSetChanged();
        } else {
            refreshing = false;
            ((CourseActivity) activity).setToolbarTitle(singleStudy.getBasic().getTitle());
            if (singleStudy.getBasic().getMrp().equals("0") || singleStudy.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
                buyNowBtn.setText(getString(R.string.add_my_courses));
            }
            singleStudyAdapter = new SingleStudyAdapter(activity, singleStudy, examPrepItem, SingleStudy.this);
            singleStudyAdapter.contentType = type;
            studyCourseRV.setAdapter(singleStudyAdapter);

            if (SharedPreference.getInstance().getBoolean("free_course")) {
                Constants.IS_PURCHASED = "0";
                buttonLow.setVisibility(View.GONE);
                SharedPreference.getInstance().putBoolean("single_study", true);
            } else {
                if (singleStudy.getBasic().getIs_purchased().equalsIgnoreCase("0")) {
                    Constants.IS_PURCHASED = "1";
                    buttonLow.setVisibility(View.VISIBLE);
                    SharedPreference.getInstance().putBoolean("single_study", false);
                } else {
                    Constants.IS_PURCHASED = "0";
                    buttonLow.setVisibility(View.GONE);
                    SharedPreference.getInstance().putBoolean("single_study", true);
                }
            }
        }
    }

    /**
     * Overload for the test, video, practice, concept and pdf types, taking one ExamPrepItem. Once
     * refreshing is true, only the data and contentType change on the current adapter. The toolbar
     * title, button label and purchase state are left as they were.
     */
    private void InitTestAdapter(SinglestudyModel singleStudy, ExamPrepItem examPrepItem, String type) {
        if (refreshing) {
            singleStudyAdapter.udateData(examPrepItem);
            singleStudyAdapter.contentType = type;
            singleStudyAdapter.notifyDataSetChanged();
        } else {
            refreshing = false;
            ((CourseActivity) activity).setToolbarTitle(singleStudy.getBasic().getTitle());
            if (singleStudy.getBasic().getMrp().equals("0") || singleStudy.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
                buyNowBtn.setText(getString(R.string.add_my_courses));
            }
            singleStudyAdapter = new SingleStudyAdapter(activity, singleStudy, examPrepItem, SingleStudy.this);
            singleStudyAdapter.contentType = type;
            studyCourseRV.setAdapter(singleStudyAdapter);

            if (SharedPreference.getInstance().getBoolean("free_course")) {
                Constants.IS_PURCHASED = "0";
                buttonLow.setVisibility(View.GONE);
                SharedPreference.getInstance().putBoolean("single_study", true);
            } else {
                if (singleStudy.getBasic().getIs_purchased().equalsIgnoreCase("0")) {
                    Constants.IS_PURCHASED = "1";
                    buttonLow.setVisibility(View.VISIBLE);
                    SharedPreference.getInstance().putBoolean("single_study", false);
                } else {
                    Constants.IS_PURCHASED = "0";
                    buttonLow.setVisibility(View.GONE);
                    SharedPreference.getInstance().putBoolean("single_study", true);
                }
            }
        }
    }

    /**
     * Callback from the adapters when a content title is chosen. Each known type sets refreshing
     * before its request, so the response updates the adapter in place. "All Courses" only logs a
     * message, and "book" or any unknown type does nothing.
     */
    @Override
    public void onTitleClicked(String type) {
        switch (type) {
            case "test":
                refreshing = true;
                API_GET_TEST_DATA_FIRST();
                break;
            case "video":
                refreshing = true;
                API_GET_VIDEO_DATA_FIRST();
                break;
            case "practice":
                refreshing = true;
                API_GET_PRACTICE_DATA_FIRST();
                break;
            case "concept":
                refreshing = true;
                API_GET_CONCEPT_DATA_FIRST();
                break;
            case "pdf":
                refreshing = true;
                API_GET_PDF_DATA_FIRST();
                break;
            case "raw":
                refreshing = true;
                API_GET_All_DATA_FIRST();
                break;
            case "All Courses":
                Log.e("ALLCOURSE", "");
                break;
        }
    }

    /**
     * Loads the raw content rows for the course. Each element of the "data" array is parsed into
     * ExamPrepAllData, collected into a new list and shown with content type "raw". A missing
     * "data" array throws inside the try, and the catch only prints it.
     */
    private void API_GET_All_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
            Log.e("USER_ID", "" + SharedPreference.getInstance().getLoggedInUser().getId());
            Log.e("COURSE_ID", "" + SharedPreference.getInstance().getString("id"));
            Call<JsonObject> call = wi.API_GET_ALL_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "1", "1");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgress();
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        try {

                            JSONObject json = new JSONObject(jsonObject.toString());
                            Gson gson = new Gson();
                            Log.e("TAG_VERSION_NEW_API", json.toString());
                            if (json.optString("status").equals("true")) {

                                examPrepAllDataArrayList = new ArrayList<>();

                                JSONArray jsonArray = json.optJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // This reads the same array as jsonArray, which the loop bound
                                    // already uses. The field examPrepAllData ends up holding the
                                    // last parsed row.
                                    examPrepAllData = gson.fromJson(json.optJSONArray("data").get(i).toString(), ExamPrepAllData.class);
                                    examPrepAllDataArrayList.add(examPrepAllData);
                                }
                                InitTestAdapter(singleStudy, examPrepAllDataArrayList, "raw");
                            } else {
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                // This endpoint string matches an ErrorCallBack case, so a failed
                                // raw load always shows its message as a toast.
                                ErrorCallBack(json.getString("message"), "data_model/courses/exam/get_course_raw");
                            }
                        } catch (Exception e) {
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
        } else
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
    }


    /**
     * Handles the buy button. When its text equals the add-to-my-courses label, which the Init
     * methods set for free courses, it runs the free transaction. Otherwise it opens the invoice
     * screen with singleStudy, but only when the course has at least one tile. With no tiles, a
     * press does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buyNowBtn) {
            if (buyNowBtn.getText().equals(getString(R.string.add_my_courses))) {
                API_MAKE_FREE_COURSE_TRANSACTION();
            } else {
                if (singleStudy.getTiles() != null && singleStudy.getTiles().size() != 0) {

                    Intent intent = new Intent(activity, CourseActivity.class);
                    intent.putExtra("frag_type", "course_invoice");
                    intent.putExtra("single_study", singleStudy);
                    startActivity(intent);
                }
            }
        }
    }
}
