/*
 * Lists quiz entries in a RecyclerView and starts a quiz when a row is tapped. A row click stores
 * the entry's link in the adapter-wide currentLink and then calls
 * API_GET_COMPLETE_INFO_TEST_SERIES. That method sends the link and the logged-in user's id
 * through Retrofit, and on a response whose status is "true" it parses the data into a QuizModel
 * and opens QuizWebView. The share icon instead hands the link and title to Helper.generateTest.
 * The click and the request share state only through currentLink, so the link has to be set before
 * the request is made.
 */
package com.cybevan.main.app.Study.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.Courses.Activity.QuizActivity;
import com.cybevan.main.app.CustomViews.QuizWebView;
import com.cybevan.main.app.Model.Courses.Curriculam;
import com.cybevan.main.app.Model.Courses.quiz.QuizModel;
import com.cybevan.main.app.Model.Courses.quiz.Quiz_Basic_Info;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.cybevan.main.app.Utils.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyQuizAdapter extends RecyclerView.Adapter<StudyQuizAdapter.StudyQuizVH> {
    /**
     * Must be an Activity, because the share click casts it to one.
     */
    Context context;
    ArrayList<Curriculam.File_meta> quizList;

    public StudyQuizAdapter(Context context, ArrayList<Curriculam.File_meta> quizList) {
        this.context = context;
        this.quizList = quizList;

    }

    @NonNull
    @Override
    public StudyQuizVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.ibt_single_item_quiz, null);
        return new StudyQuizVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudyQuizVH holder, int position) {
        // Listeners are set again on every bind, so a recycled row always acts on the entry it
        // currently shows.
        holder.setData(quizList.get(position));
    }

    @Override
    public int getItemCount() {
        return quizList.size();
    }

    public class StudyQuizVH extends RecyclerView.ViewHolder {
        TextView quiztitleTV;
        RelativeLayout quizRL;
        TextView  quizAttempts,quizCoins;
        LinearLayout quiz_startLL;
        ImageView shareQuiz;

        public StudyQuizVH(@NonNull View itemView) {
            super(itemView);
            quiztitleTV = itemView.findViewById(R.id.quiztitleTV);
            quizRL = itemView.findViewById(R.id.quizRL);
            quiz_startLL = itemView.findViewById(R.id.quiz_startLL);
            quizAttempts = itemView.findViewById(R.id.quizAttempts);
            quizCoins = itemView.findViewById(R.id.quizCoins);
            shareQuiz=itemView.findViewById(R.id.ibt_single_vd_iv_share);

        }

        public void setData(final Curriculam.File_meta data) {
            quiztitleTV.setText(data.getTitle());
            // Shows the attempt count followed by the literal text " + Attempts", for example "12
            // + Attempts".
            quizAttempts.setText(data.getQuiz_attempt() + " + Attempts");
            quizCoins.setText(data.getQuiz_coins());

            quizRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Set first because the request method reads the link from this field and
                        // takes no parameter.
                        currentLink = data.getLink();
                        API_GET_COMPLETE_INFO_TEST_SERIES();
                }
            });
            shareQuiz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any Context that is not an Activity makes this cast throw
                    // ClassCastException.
                    Helper.generateTest(data.getLink(), (Activity) context,data.getTitle(),"https://assets.example/course_file_meta/image_1793081781921383111.jpeg");
                }
            });
        }
    }

    /**
     * Holds the link of the most recently tapped row; each tap overwrites it.
     */
    public String currentLink;


    private void API_GET_COMPLETE_INFO_TEST_SERIES() {
        // When offline, a long toast is shown and no request is sent.
        if (Helper.isNetworkConnected(context)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            // A logged-in user must be stored in SharedPreference, because its id is read here for
            // every request.
            Call<JsonObject> call = webInterface.API_GET_COMPLETE_INFO_TEST_SERIES(SharedPreference.getInstance().getLoggedInUser().getId(), currentLink);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();
                    // Retrofit gives a null body for unsuccessful HTTP responses, and these are
                    // skipped with no message to the user.
                    if (response.body() != null) {
                        JsonObject body = response.body();
                        try {
                            // The Gson tree is turned back into a string and parsed with org.json
                            // so that optString and getJSONObject can be used; a missing status
                            // field leads to the else branch.
                            JSONObject jsonObject = new JSONObject(body.toString());
                            if (jsonObject.optString("status").equals("true")) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                QuizModel quizModel=new Gson().fromJson(object.toString(), QuizModel.class);
                                Intent intent = new Intent(context, QuizWebView.class);
                                // The quiz id goes under the key quiz_status and the stored
                                // language int under id, so the receiving screen has to read those
                                // names.
                                intent.putExtra("quiz_status", quizModel.getBasic_info().getId());
                                intent.putExtra("status",false);
                                intent.putExtra("id", SharedPreference.getInstance().getInt("language"));
                                context.startActivity(intent);
                            } else {
                                // On a status other than "true", auth_code is passed to
                                // RetrofitResponse.GetApiData, and the server message together
                                // with the endpoint URL goes to ErrorCallBack.
                                RetrofitResponse.GetApiData(context, jsonObject.optString("auth_code"));
                                ErrorCallBack(jsonObject.optString("message"), "https://admin.quizportal.example/index.php/data_model/courses/test_series/get_test_series_with_id");
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged, and the user sees nothing.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Network or conversion failures show the throwable's message as a short
                    // toast.
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a title-less dialog filled from the quiz's basic info. Its start button opens
     * QuizActivity with the whole QuizModel under test_series and then dismisses the dialog.
     */
    private void showPopUp(QuizModel quiz) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_basicinfo_quiz, null, false);
        final Dialog quizBasicInfoDialog = new Dialog(context);
        quizBasicInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quizBasicInfoDialog.setCanceledOnTouchOutside(true);
        quizBasicInfoDialog.setContentView(view);
        quizBasicInfoDialog.show();
        Quiz_Basic_Info basicInfo = quiz.getBasic_info();

        RelativeLayout quizBasicInfoLL = view.findViewById(R.id.basicInfoDialogLL);
        TextView mQuizTitle = view.findViewById(R.id.quizTitleTV);
        ImageView mQuizImage = view.findViewById(R.id.quizImageIV);
        TextView mScoreCorrect = view.findViewById(R.id.marksCorrectValueTV);
        TextView mScoreWrong = view.findViewById(R.id.marksWrongValueTV);
        TextView mMaxScore = view.findViewById(R.id.marksTextValueTV);
        TextView mMaxQuestions = view.findViewById(R.id.numQuesValueTV);
        TextView mMaxTime = view.findViewById(R.id.quizTimeValueTV);
        TextView mRemarksTV = view.findViewById(R.id.remarksTV);
        Button mQuizStartBtn = view.findViewById(R.id.startQuizBtn);

        // The remarks line appears only when the stored re_attempt flag is true.
        if (SharedPreference.getInstance().getBoolean("re_attempt")) {
            mRemarksTV.setVisibility(View.VISIBLE);
        }

        mQuizTitle.setText(basicInfo.getTest_series_name());
        mScoreCorrect.setText(basicInfo.getMarks_per_question());
        mScoreWrong.setText(basicInfo.getNegative_marking());
        mMaxQuestions.setText(basicInfo.getTotal_questions());
        mMaxScore.setText(basicInfo.getTotal_marks());
        mMaxTime.setText(basicInfo.getTime_in_mins());
        mQuizStartBtn.setTag(quiz);

        mQuizStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuizActivity.class);
                intent.putExtra("frag_type", "test_series");
                intent.putExtra("test_series", quiz);
                intent.putExtra("Practice","");
                context.startActivity(intent);
                quizBasicInfoDialog.dismiss();
            }
        });
    }

    /**
     * Receives the server message and the endpoint it came from when the status is not "true"; it
     * takes no action with them.
     */
    public void ErrorCallBack(String status, String useCase) {
    }
}
