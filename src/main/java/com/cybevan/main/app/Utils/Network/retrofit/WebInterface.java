package com.cybevan.main.app.Utils.Network.retrofit;

import com.cybevan.main.app.Utils.Network.API;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's endpoints, each on the API constant of its name; every reply is a JSON object.
 */
public interface WebInterface {

    @FormUrlEncoded
    @POST(API.API_GET_REWARD_POINTS)
    Call<JsonObject> API_GET_REWARD_POINTS(@Field("user_id") String userId);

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
}
