/*
 * Declares the backend calls as Retrofit methods. Through the client that AppController builds,
 * each POST becomes a form-encoded request and the one GET a plain request. Callers enqueue the
 * returned Call, which delivers the reply as a Gson JsonObject. Each @Field names the form
 * parameter the server receives, so renaming a Java parameter is harmless but changing a field
 * name changes the request.
 */
package com.cybevan.main.app.Utils.Network.retrofit;

import com.cybevan.main.app.Utils.Network.API;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The backend's endpoints, each on the API constant of its name; every reply is a JSON object.
 */
public interface WebInterface {

    @FormUrlEncoded
    @POST(API.API_GET_REWARD_POINTS)
    Call<JsonObject> API_GET_REWARD_POINTS(@Field("user_id") String userId);

    /**
     * The method name differs from its constant: it posts to API_UPDATE_BANK_DETAIL, sending each
     * of the seven values as its own form field.
     */
    @FormUrlEncoded
    @POST(API.API_UPDATE_BANK_DETAIL)
    Call<JsonObject> API_UPDATE_STUDENT_ACCOUNT(@Field("user_id") String userId, @Field("name") String name,
                                                @Field("mobile") String mobile, @Field("bank_name") String bankName,
                                                @Field("ifsc_code") String ifscCode, @Field("branch_name") String branchName,
                                                @Field("acc_no") String accNo);

    @FormUrlEncoded
    @POST(API.API_CLAIM_AMOUNT)
    Call<JsonObject> API_CLAIM_AMOUNT(@Field("user_id") String userId, @Field("amount") String amount);

    @FormUrlEncoded
    @POST(API.API_GET_REWARD_TRANSACTION)
    Call<JsonObject> API_GET_REWARD_TRANSACTION(@Field("user_id") String userId, @Field("last_reward_id") String lastRewardId,
                                                @Field("type") String type, @Field("search") String search);

    @FormUrlEncoded
    @POST(API.API_LIST_UNSETTLED_AMOUNT)
    Call<JsonObject> API_LIST_UNSETTLED_AMOUNT(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST(API.API_TEST_REPORT_STUDENT)
    Call<JsonObject> API_TEST_REPORT_STUDENT(@Field("user_id") String userId);
    /**
     * There is no path in the annotation, so the url argument supplies the full address, absolute
     * or relative to the base URL. AppController's interceptor still rewrites its host when a
     * server is configured.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> API_GET_FEEDS_FOR_USER(@Url String url, @Field("user_id") String userId, @Field("app_id") String appId,
                                            @Field("last_post_id") String lastPostId, @Field("tag_id") String tagId,
                                            @Field("subject_id") String subjectId, @Field("search_text") String searchText);

    @FormUrlEncoded
    @POST(API.API_GET_MASTER_HIT)
    Call<JsonObject> API_GET_MASTER_HIT(@Field("user_id") String userId, @Field("tag_id") String tagId, @Field("app_id") String appId);

    /**
     * A body-less GET whose URL comes from the caller, so any parameters must already be in that
     * URL.
     */
    @GET
    Call<JsonObject> API_GET_USER(@Url String url);

    @FormUrlEncoded
    @POST(API.API_GET_LIVE_STREAM)
    Call<JsonObject> API_GET_LIVE_STREAM(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST(API.API_GET_MASTER_REGISTRATION_HIT)
    Call<JsonObject> API_GET_MASTER_REGISTRATION_HIT(@Field("app_id") String appId, @Field("franchise_id") String franchiseId);

    @FormUrlEncoded
    @POST(API.API_GET_NOTIFICATION_COUNT)
    Call<JsonObject> API_GET_NOTIFICATION_COUNT(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST(API.API_GET_COMPLETE_INFO_TEST_SERIES)
    Call<JsonObject> API_GET_COMPLETE_INFO_TEST_SERIES(@Field("user_id") String userId, @Field("test_series_id") String testSeriesId);

    @FormUrlEncoded
    @POST(API.API_ASSIGNMENT_LIST)
    Call<JsonObject> API_ASSIGNMENT_LIST(@Field("batch_id") String batchId, @Field("app_id") String appId);

    @FormUrlEncoded
    @POST(API.API_GET_ANNOUNCEMENTS)
    Call<JsonObject> API_GET_ANNOUNCEMENTS(@Field("batch_id") String batchId);

    @FormUrlEncoded
    @POST(API.API_GET_BATCH_LIST)
    Call<JsonObject> API_GET_BATCH_LIST(@Field("batch_id") String batchId, @Field("user_id") String userId, @Field("is_expert") String isExpert,
                                        @Field("app_id") String appId, @Field("franchise_id") String franchiseId);

    @FormUrlEncoded
    @POST(API.API_SINGLE_POST_FOR_USER)
    Call<JsonObject> API_SINGLE_POST_FOR_USER(@Field("user_id") String userId, @Field("post_id") String postId);

    @FormUrlEncoded
    @POST(API.API_RELATED_POST)
    Call<JsonObject> API_RELATED_POST(@Field("user_id") String userId, @Field("post_id") String postId);

    @FormUrlEncoded
    @POST(API.API_SINGLE_COMMENT_DATA)
    Call<JsonObject> API_SINGLE_COMMENT_DATA(@Field("user_id") String userId, @Field("comment_id") String commentId);

    @FormUrlEncoded
    @POST(API.API_GET_MY_COURSE_DATA)
    Call<JsonObject> API_GET_MY_COURSE_DATA(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST(API.API_COURSE_SUBJECT_DATA)
    Call<JsonObject> API_COURSE_SUBJECT_DATA(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST(API.API_GET_ALL_CATEGORY_DATA)
    Call<JsonObject> API_GET_ALL_CATEGORY_DATA(@Field("user_id") String userId, @Field("cat_id") String catId, @Field("type_ids") String typeIds);
    @FormUrlEncoded
    @POST(API.API_GET_BASIC_COURSE)
    Call<JsonObject> API_GET_BASIC_COURSE(@Field("user_id") String userId, @Field("course_id") String courseId, @Field("is_concept") String isConcept);

    @FormUrlEncoded
    @POST(API.API_GET_TEST_DATA_FIRST)
    Call<JsonObject> API_GET_TEST_DATA_FIRST(@Field("user_id") String userId, @Field("course_id") String courseId, @Field("level") String level);

    @FormUrlEncoded
    @POST(API.API_GET_VIDEO_DATA_FIRST)
    Call<JsonObject> API_GET_VIDEO_DATA_FIRST(@Field("user_id") String userId, @Field("course_id") String courseId, @Field("level") String level);

    /**
     * Posts to the same endpoint as API_GET_VIDEO_DATA_FIRST, adding only the topic_id field.
     */
    @FormUrlEncoded
    @POST(API.API_GET_VIDEO_DATA_FIRST)
    Call<JsonObject> API_GET_VIDEO_DATA_FIRST1(@Field("user_id") String userId, @Field("course_id") String courseId, @Field("level") String level,
                                               @Field("topic_id") String topicId);

    @FormUrlEncoded
    @POST(API.API_GET_PDF_DATA_FIRST)
    Call<JsonObject> API_GET_PDF_DATA_FIRST(@Field("user_id") String userId, @Field("course_id") String courseId, @Field("level") String level);

    /**
     * Posts to the same endpoint as API_GET_PDF_DATA_FIRST, adding the topic_id and is_concept
     * fields.
     */
    @FormUrlEncoded
    @POST(API.API_GET_PDF_DATA_FIRST)
    Call<JsonObject> API_GET_PDF_DATA_FIRST1(@Field("user_id") String userId, @Field("course_id") String courseId, @Field("level") String level,
                                             @Field("topic_id") String topicId, @Field("is_concept") String isConcept);

    @FormUrlEncoded
    @POST(API.API_GET_PRACTICE_DATA_FIRST)
    Call<JsonObject> API_GET_PRACTICE_DATA_FIRST(@Field("user_id") String userId, @Field("course_id") String courseId, @Field("level") String level);

    @FormUrlEncoded
    @POST(API.API_GET_CONCEPT_DATA_FIRST)
    Call<JsonObject> API_GET_CONCEPT_DATA_FIRST1(@Field("user_id") String userId, @Field("course_id") String courseId, @Field("level") String level);

    /**
     * The page goes as a string, so turning a page number into text is the caller's job.
     */
    @FormUrlEncoded
    @POST(API.API_GET_ALL_DATA_FIRST)
    Call<JsonObject> API_GET_ALL_DATA_FIRST(@Field("user_id") String userId, @Field("course_id") String courseId, @Field("level") String level,
                                            @Field("page") String page);

    /**
     * campaign_id is an int, which Retrofit sends as its text; for example, 7 goes as "7".
     */
    @FormUrlEncoded
    @POST(API.API_SEND_ROLL_NO_POST)
    Call<JsonObject> API_SEND_ROLL_NO_POST(@Field("user_id") String userId, @Field("roll_no") String rollNo, @Field("campaign_id") int campaignId);

    /**
     * The amount and coupon go as text beside the course id, and nothing here checks them.
     */
    @FormUrlEncoded
    @POST(API.API_MAKE_FREE_COURSE_TRANSACTION)
    Call<JsonObject> API_MAKE_FREE_COURSE_TRANSACTION(@Field("user_id") String userId, @Field("amount") String amount, @Field("course_id") String courseId,
                                                      @Field("coupon") String coupon);

    /**
     * CurriculumActivity calls this with the user id, the course id from the "id" setting and the
     * topic_id extra.
     */
    @FormUrlEncoded
    @POST(API.API_GET_FILE_LIST_CURRICULUM)
    Call<JsonObject> API_GET_FILE_LIST_CURRICULUM(@Field("user_id") String userId, @Field("course_id") String courseId, @Field("topic_id") String topicId);

    /**
     * All six values are strings, including the restriction and status flags, and they are sent as
     * given.
     */
    @FormUrlEncoded
    @POST(API.API_VIEW_RESTRICTION)
    Call<JsonObject> API_VIEW_RESTRICTION(@Field("course_id") String courseId, @Field("user_id") String userId, @Field("topic_id") String topicId,
                                          @Field("video_id") String videoId, @Field("view_restriction") String viewRestriction, @Field("status") String status);
}
