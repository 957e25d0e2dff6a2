/*
 * Holds the app's network addresses and upload names. Most constants are BASE_URL followed by
 * "index.php/data_model/...", so moving the backend host is a change to BASE_URL alone, apart from
 * the few literals that spell out their own host. A few constants are relative paths that a caller
 * must join to a base itself, a few are bare parameter values rather than URLs, and five name S3
 * bucket folders. The one method reads the logged-in user from SharedPreference and the clock from
 * Calendar, which is why those imports are here. Every field is a constant, so nothing in this
 * interface holds state between calls.
 */
package com.cybevan.main.app.Utils.Network;

import com.cybevan.main.app.Utils.SharedPreference;

import java.util.Calendar;

/**
 * Every field here is implicitly public static final and a compile-time constant, so javac copies
 * its text into each caller and reading it never initialises the interface. The S3 file name is a
 * method, built anew at each call.
 */
public interface API {

    /**
     * The trailing slash is what every BASE_URL + "index.php/..." join relies on; without it the
     * host and "index.php/" would run together with no separator. The derived strings are folded
     * into callers at compile time, so a caller built against an older BASE_URL keeps that value
     * until it is rebuilt.
     */
    String BASE_URL = "https://admin.app-backend.example/";
    /**
     * Ends in a slash so that a caller can append a method segment after Registration/. Its text
     * equals MAIN_SERVER_URL + "data_model/user/Registration/".
     */
    String NIMBUS_SIGNIN_API = BASE_URL +
            "index.php/data_model/user/Registration/";
    /**
     * Not built from BASE_URL. It names a different host over plain http, with the same
     * Registration/ controller path as NIMBUS_SIGNIN_API, so changing BASE_URL leaves this one
     * where it is.
     */
    String SERVER_URL = "http://dev.app-studio.example/client_app/index.php/data_model/user/Registration/";

    /**
     * API_INDUSTRYTYPE_ID, API_CHANNELID, API_PAYTM_MID, API_PAYTM_WEBSITE and API_SERVER_TYPE are
     * bare values, not URLs, and none of them is joined with BASE_URL here; whatever request
     * carries them gets the text exactly as written.
     */
    String API_INDUSTRYTYPE_ID="Retail";

    /**
     * The S3 file name dereferences getLoggedInUser() at each call, so a user must be logged in
     * when it is built. Each call takes the current user and time, so every upload gets its own
     * name: an id of 42 at 1700000000000 ms gives "42sample_1700000000000".
     */
    static String API_AMAZON_S3_FILE_NAME_CREATION() { return SharedPreference.getInstance().getLoggedInUser().getId()+"sample_"+ Calendar.getInstance().getTimeInMillis(); }

    /**
     * Each bucket constant is the same segment before the slash followed by a folder name, so the
     * five differ only in the folder. Editing one folder name changes only that constant.
     */
    String API_AMAZON_S3_BUCKET_NAME_DOCUMENT = "app-storage-production/ibt_doc_folder";
    String API_AMAZON_S3_BUCKET_NAME_FANWALL_IMAGES = "app-storage-production/ibt_fanwall_images";
    String API_AMAZON_S3_BUCKET_NAME_FEEDBACK = "app-storage-production/feedback_images";
    String API_AMAZON_S3_BUCKET_NAME_PROFILE_IMAGES = "app-storage-production/profile_image";
    String API_AMAZON_S3_BUCKET_NAME_VIDEO_IMAGES = "app-storage-production/video_thumbnails";


    /**
     * Relative to BASE_URL and starting at index.php/ with no leading slash, so BASE_URL +
     * PRIVACY_POLICY puts exactly one slash between host and path. Appending it to MAIN_SERVER_URL
     * instead would repeat index.php/. TERMS_AND_CONDITIONS below follows the same rule.
     */
    String PRIVACY_POLICY="index.php/home/privacy_policy";
    String TERMS_AND_CONDITIONS="index.php/home/term_condition";

    String API_CHANNELID="WAP";

    String API_PAYTM_MID="YOUR_PAYTM_MID";
    /**
     * Ends with "ORDER_ID=", so the order id is appended directly after it: an id of A1 turns the
     * tail into "?ORDER_ID=A1". An id with characters that need escaping in a query string would
     * have to be encoded before the join. This URL names its own host and does not follow
     * BASE_URL.
     */
    String API_CALLBACK_URL ="https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID=";
    String API_PAYTM_WEBSITE="WEBSTAGING";
    /**
     * These two constants go straight to .php scripts under BASE_URL rather than through
     * "index.php/". Unlike most constants, they therefore do not begin with MAIN_SERVER_URL's
     * text.
     */
    String API_GET_CHECKSUM_FOR_PAYTM= BASE_URL +"Paytm/generateChecksum.php";
    String API_FINAL_TRANSACTION_FOR_PAYTM = BASE_URL +"Paytm/TxnStatus.php";

    String API_SERVER_TYPE="LOCAL";

    /**
     * Ends in "index.php/", the base that the relative constants starting at "data_model/" expect:
     * API_GET_ALL_DATA_FIRST, API_GET_ALL_DATA_CONTENT, API_GET_VDO_CIPHER_OTP and
     * API_GET_SINGLE_VIDEO_DATA2. MAIN_SERVER_URL_NIMBUS holds identical text, so the two differ
     * only in name.
     */
    String MAIN_SERVER_URL = BASE_URL + "index.php/";
    String MAIN_SERVER_URL_NIMBUS = BASE_URL + "index.php/";
    String GENERATE_HASH = BASE_URL + "index.php/data_model/Transaction/hash_generate";
    String CHECK_BATCH_CODE=BASE_URL + "index.php/data_model/batch/check_batch_code";
    String ADD_STUDENT_BY_BATCH_CODE=BASE_URL + "index.php/data_model/batch/add_student_by_batch_code";

    String API_ENQUIRY=BASE_URL + "index.php/data_model/batch_management_api/enquiry";
    String API_ENQUIRY_ADD_TO_BATCH=BASE_URL + "index.php/data_model/batch_management_api/add_multiple_batch_student";

    //Batch Api's
    String API_ADD_CATEGORY = BASE_URL + "index.php/data_model/batch/stream_management";
    String API_ADD_COURSE = BASE_URL + "index.php/data_model/batch/sub_stream_management";
    String API_CREATE_BATCH = BASE_URL + "index.php/data_model/batch/create_batch";
    String API_GET_BATCH_LIST = BASE_URL + "index.php/data_model/batch/batch_list_try";
    String API_GET_STUDENT_BATCH=BASE_URL+"index.php/data_model/batch_management_api/student_batch";
    String API_GET_BATCH_STUDENTS=BASE_URL+"index.php/data_model/batch/batch_student";
    String API_ADD_FACULTY=BASE_URL+"index.php/data_model/batch/add_faculty";
    String API_ADD_FACULTY_PERMISSION=BASE_URL+"index.php/data_model/batch/add_faculty_permission";
    String API_DELETE_BATCH=BASE_URL+"index.php/data_model/batch/delete_batch";
    String API_EDIT_BATCH=BASE_URL+"index.php/data_model/batch/edit_batch";
    String API_ADD_STUDENT=BASE_URL+"index.php/data_model/batch/add_batch_student";
    String API_ADD_STUDENT_ASSIGNMENT=BASE_URL+"index.php/data_model/batch/submit_assignment";
    String API_DELETE_STUDENT=BASE_URL+"index.php/data_model/batch_management_api/delete_student";
    String API_EDIT_STUDENT_DETAIL=BASE_URL+"index.php/data_model/batch_management_api/edit_student_details";
    String API_MOVE_TO_BATCH=BASE_URL+"index.php/data_model/batch/move_to_batch";

    String API_GET_BATCH_CATEGORY=BASE_URL + "index.php/data_model/batch/get_all_category";
    String API_GET_BATCH_SUBJECT=BASE_URL + "index.php/data_model/batch/get_subjects";
    /**
     * Resolves to the same string as API_ACTIVE_INACTIVE_STUDENT. The two are separate constants,
     * so editing the path of one leaves the other pointing at the old path.
     */
    String API_UPDATE_STUDENT_BATCH_STATUS=BASE_URL + "index.php/data_model/batch/student_batch_status";
    String API_ASSIGNMENT_LIST=BASE_URL + "index.php/data_model/batch/assignment_list";
    String API_GET_STUDENT_LIST=BASE_URL + "index.php/data_model/batch/get_assignment_details";
    String API_DELETE_ASSIGNMENT=BASE_URL + "index.php/data_model/batch/delete_assignment";
    String API_EDIT_ASSIGNMENT=BASE_URL + "index.php/data_model/batch/edit_assignment";

    /**
     * Same text as API_UPDATE_STUDENT_BATCH_STATUS; see that constant before changing either.
     */
    String API_ACTIVE_INACTIVE_STUDENT=BASE_URL + "index.php/data_model/batch/student_batch_status";
    String API_GET_FACULTY=BASE_URL +"index.php/data_model/batch/batch_faculty";

    String API_ADD_ASSIGNMENT=BASE_URL + "index.php/data_model/batch/add_assignment";

    /********create Announcements**************/
    String API_CREATE_ANNOUNCEMENTS=BASE_URL + "index.php/data_model/batch/make_announcements";
    String API_DELETE_ANNOUCEMENT=BASE_URL + "index.php/data_model/batch/delete_announcement";
    String API_GET_ANNOUNCEMENTS=BASE_URL + "index.php/data_model/batch/announcements_list";
    String API_ADD_STUDENT_BATCH_REQUEST=BASE_URL + "index.php/data_model/batch/get_batch_request";
    String API_GET_ALL_BATCH_LIST= BASE_URL + "index.php/data_model/batch/get_all_batch_list";
    String API_APP_DOWNLOAD_STUDENTS=BASE_URL + "index.php/data_model/batch/app_download_list";
    /***********************************/

    //attendence apis
    String API_ATTENDENCE_LIST=BASE_URL + "index.php/data_model/Batch_management/get_attendance";
    String API_CHECK_BATCH = BASE_URL + "index.php/data_model/batch/student_all_batch";
    String API_BATCH_COURESE = BASE_URL + "index.php/data_model/batch/batch_courses";

    String API_MARK_ATTENDENCE=BASE_URL + "index.php/data_model/Batch_management/batch_attendance";


    //register user api's
    String API_GET_MASTER_REGISTRATION_HIT=BASE_URL+"index.php/data_model/user/registration/get_all_category_db";
    /**
     * Stops at the controller, with no method segment and no trailing slash.
     * API_REGISTER_NIMBUS_USER spells out the same full URL as a literal.
     */
    String API_REGISTER_USER= BASE_URL+"index.php/data_model/user/registration";

    String API_USER_LOGIN_AUTHENTICATION = BASE_URL+"index.php/data_model/user/registration/login_authentication";
    String API_USER_LOGIN_AUTHENTICATION_TEST = BASE_URL+"index.php/data_model/user/Registration/login_test";
    String API_USER_DAMS_LOGIN_AUTHENTICATION = BASE_URL+"index.php/data_model/user/registration/dams_auth";
    String API_GET_APP_PERMISSION = BASE_URL+"index.php/data_model/App_data/app_permission";
    String API_GET_APP_PERMISSION1 = BASE_URL+"index.php/data_model/App_data/app_permission_v1";
    String API_GET_APP_VERSION = BASE_URL+"index.php/data_model/version/version/get_version";
    /**
     * Full URL on its own host, independent of BASE_URL.
     */
    String API_NIMBUS_USER_LOGIN_AUTHENTICATION="https://www.partner-academy.example/partner/index.php/data_model/user/Registration/partner_login";

    /**
     * Written out in full rather than built from BASE_URL, yet its text currently equals
     * API_REGISTER_USER. If BASE_URL moves to another host, this constant stays on the old one.
     * API_GET_USER further down is written out the same way and behaves the same.
     */
    String API_REGISTER_NIMBUS_USER="https://admin.app-backend.example/index.php/data_model/user/registration";

    String API_GET_COURSE_LIST_ZERO_LEVEL=BASE_URL+"index.php/data_model/user/User_category_handling/get_category_basic";
    String API_GET_COURSE_LIST_FIRST_LEVEL=BASE_URL+"index.php/data_model/user/User_category_handling/get_category_basic_level_one";
    String API_GET_COURSE_LIST_SECOND_LEVEL=BASE_URL+"index.php/data_model/user/User_category_handling/get_category_basic_level_two";

    String API_STREAM_REGISTRATION=BASE_URL+"index.php/data_model/user/registration/stream_registration";
    String API_GET_COURSE_INTERESTED_IN=BASE_URL+"index.php/data_model/user/User_category_handling/get_intersted_courses";

    String API_USER_DAMS_VERIFICATION = BASE_URL+"index.php/data_model/user/dams_user_verification/user_verification";
    String API_UPDATE_DAMS_TOKEN = BASE_URL+"index.php/data_model/user/registration/update_dams_id_user";
    String API_UPDATE_DEVICE_TOKEN = BASE_URL+"index.php/data_model/user/registration/update_device_info";
    String API_GET_USER_LIST_BASED_CATEGORY=BASE_URL+"index.php/data_model/user/User_follow/users_list";

    String API_UPDATE_PASSWORD_WITH_OTP=BASE_URL+"index.php/data_model/user/registration/update_password_via_otp";

    String API_GET_REPORT_ABUSE_LIST=BASE_URL+"index.php/data_model/user/Post_report_abuse/get_all_report_reasons";
    String API_UPDATE_PROFILE_PICTURE=BASE_URL+"index.php/data_model/user/Profile_picture/update_profile_picture";

    /**
     * Like NIMBUS_SIGNIN_API, it ends in a slash, so a caller can append one more path segment
     * without adding its own separator.
     */
    String API_GET_TAG_LISTS=BASE_URL+"index.php/data_model/user/post_meta_tags/get_list_tags/";

    //follow unfollow api's
    String API_FOLLOW= BASE_URL+"index.php/data_model/user/user_follow/follow_user";
    String API_UNFOLLOW= BASE_URL+"index.php/data_model/user/user_follow/unfollow_user";
    String API_GET_MENTOR_LIST=BASE_URL+"index.php/data_model/user/user_follow/mme_mentor_list";
    String API_SUBMIT_QUERY=BASE_URL+"index.php/data_model/user/user_queries/submit_query";

    //Study Slider Images api's
    String API_STUDY_SLIDER_IMAGES=BASE_URL+"index.php/data_model/slider/get_slider";
    String API_STUDY_SLIDER_BANNER=BASE_URL+"index.php/data_model/Web_api/banner";
    String API_WEB_APP_POP_UP=BASE_URL+"index.php/data_model/Web_api/app_popup";

    String API_UPDATE_BANK_DETAIL= BASE_URL+"index.php/data_model/user/user_profile/update_bank_detail";
    String API_CLAIM_AMOUNT= BASE_URL+"index.php/data_model/user/User_profile/claim_cash_back";
    String API_GET_ENQUIRY_LIST= BASE_URL+"index.php/data_model/crm/get_enquiry_list";
    String API_ADD_ENQUIRY= BASE_URL+"index.php/data_model/crm/add_enquiry";

    String API_ADD_FOLLOW_UP_ACTIVITY= BASE_URL+"index.php/data_model/crm/add_followup";

    String API_GET_FOLLOWUP_HISTORY= BASE_URL+"index.php/data_model/crm/followup_history";

    //notification apis
    String API_GET_USER_NOTIFICATIONS= BASE_URL+"index.php/data_model/notification_genrator/activity_logger/get_user_activities";
    String API_CHANGE_NOTIFICATION_STATE= BASE_URL+"index.php/data_model/notification_genrator/activity_logger/make_activity_viewed";
    String API_GET_NOTIFICATION_COUNT= BASE_URL+"index.php/data_model/notification_genrator/activity_logger/all_notification_counter";
    String API_ALL_NOTIFICATION_READ= BASE_URL+"index.php/data_model/notification_genrator/Activity_logger/set_all_read";

    String API_FOLLOWERS_LIST= BASE_URL+"index.php/data_model/user/user_follow/followers_list";
    String API_FOLLOWING_LIST= BASE_URL+"index.php/data_model/user/user_follow/following_list";

    String API_GET_MME_EXPERT_LIST= BASE_URL+"index.php/data_model/user/user_follow/mme_expert_list";

    //Course Api's
    String API_GET_MY_COURSE_DATA= BASE_URL+"index.php/data_model/courses/my_courses/get_list_of_my_courses";
    /**
     * Relative: it carries neither BASE_URL nor "index.php/". MAIN_SERVER_URL +
     * API_GET_ALL_DATA_FIRST gives the same form as the full constants, ending in
     * "index.php/data_model/courses/exam/get_course_raw". Joining it to BASE_URL alone would leave
     * out "index.php/". API_GET_ALL_DATA_CONTENT on the next line is relative in the same way.
     */
    String API_GET_ALL_DATA_FIRST= "data_model/courses/exam/get_course_raw";
    String API_GET_ALL_DATA_CONTENT= "data_model/courses/exam/get_course_raw_cotent";
    String API_GET_ALL_CATEGORY_DATA= BASE_URL+"index.php/data_model/courses/course/get_all_category_data";
    String API_GET_ALL_CATEGORY_DATA_EXAM= BASE_URL+"index.php/data_model/courses/course/get_all_category_data_exam";
    String API_SINGLE_COURSE_INFO_RAW= BASE_URL+"index.php/data_model/courses/course/get_single_course_info_raw";
    String API_GET_LANDING_PAGE_DATA= BASE_URL+"index.php/data_model/courses/course/get_landing_page_data";
    String API_GET_LANDING_PAGE_DATA_EXAM= BASE_URL+"index.php/data_model/courses/course/get_landing_page_data_exam";
    String API_GET_COURSE_REVIEW_LIST= BASE_URL+"index.php/data_model/courses/Course_rating_reviews/get_list_of_reviews";
    String API_ADD_REVIEW_COURSE= BASE_URL+"index.php/data_model/courses/Course_rating_reviews/add_review_to_course";
    String API_EDIT_USER_COURSE_REVIEWS= BASE_URL+"index.php/data_model/courses/Course_rating_reviews/edit_review_to_course";
    String API_DELETE_USER_COURSE_REVIEWS= BASE_URL+"index.php/data_model/courses/Course_rating_reviews/delete_review_from_course";
    String API_GET_FAQ_DATA= BASE_URL+"index.php/data_model/courses/Course/get_faq";
    String API_GET_FILE_LIST_CURRICULUM= BASE_URL+"index.php/data_model/courses/Course/get_all_file_info";

    String API_GET_INSTRUCTOR_DATA= BASE_URL+"index.php/data_model/courses/Instructor/get_instructor_profile";
    String API_GET_INSTRUCTOR_REVIEW_LIST= BASE_URL+"index.php/data_model/courses/course_instructor_reviews/get_list_of_reviews";
    String API_ADD_INSTRUCTOR_REVIEW_COURSE= BASE_URL+"index.php/data_model/courses/course_instructor_reviews/add_review_to_instructor";
    String API_DELETE_USER_INSTRUCTOR_REVIEWS= BASE_URL+"index.php/data_model/courses/course_instructor_reviews/delete_review_from_instructor";
    String API_EDIT_USER_INSTRUCTOR_REVIEWS= BASE_URL+"index.php/data_model/courses/course_instructor_reviews/edit_review_to_instructor";

    String API_APPLY_COUPON_CODE= BASE_URL+"index.php/data_model/courses/course/apply_coupon_code";

    String API_INITIALIZE_COURSE_PAYMENT= BASE_URL+"index.php/data_model/courses/Course/initialize_course_transaction";
    String API_COMPLETE_COURSE_PAYMENT= BASE_URL+"index.php/data_model/courses/Course/complete_course_transaction";


    String API_IS_REFER_OFFER_AVAILABLE= BASE_URL+"index.php/data_model/courses/course/is_refer_offer_available";

    String API_GET_COMPLETE_INFO_TEST_SERIES= BASE_URL+"index.php/data_model/courses/test_series/get_test_series_with_id";
    String API_GET_PRACTICE_STATUS= BASE_URL+"index.php/data_model/courses/Test_series/get_practice_status";
    String API_COMPLETE_INFO_TESTSERIES= BASE_URL+"index.php/data_model/courses/Test_series/save_test";
    String API_GET_SOLUTION_TESTSERIES= BASE_URL+"index.php/data_model/courses/Test_series/get_test_series_result";
    String API_GET_USER_GIVEN_TESTSERIES= BASE_URL+"index.php/data_model/courses/Test_series/get_user_given_test_series";
    String API_GET_USER_LEADERBOARD_RESULT= BASE_URL+"index.php/data_model/courses/Test_series/get_test_series_basic_result";
    String API_QUIZ_PAGE= BASE_URL+"index.php/data_model/courses/Test_series/quiz_page";

    String API_GET_BASIC_COURSE=BASE_URL+"index.php/data_model/courses/exam/get_basic_data";

    String API_SEARCH_COURSE=BASE_URL+"index.php/data_model/courses/Course/search_course";
    String API_COURSE_SUBJECT_DATA=BASE_URL+"index.php/data_model/courses/course/get_subject_by_category";


    String API_VIDEO_FEEDBACK=BASE_URL+"index.php/data_model/courses/exam/video_feedback";
    String API_VIEW_RESTRICTION=BASE_URL+"index.php/data_model/courses/exam/video_view_restrictions";

    String API_GET_VIDEO_DATA_FIRST=BASE_URL+"index.php/data_model/courses/exam/get_video_data";
    String API_GET_TEST_DATA_FIRST=BASE_URL+"index.php/data_model/courses/exam/get_test_data";
    String API_GET_PDF_DATA_FIRST=BASE_URL+"index.php/data_model/courses/exam/get_pdf_data";
    String API_GET_PRACTICE_DATA_FIRST=BASE_URL+"index.php/data_model/courses/exam/get_practice";

    String API_GET_UNIT_DATA_FIRST=BASE_URL+"index.php/data_model/hierarchy/get_unit_chapter";
    String API_GET_TOPIC_DATA_FIRST=BASE_URL+"index.php/data_model/hierarchy/get_topic_subtopic";
    String API_GET_CONCEPT_DATA_FIRST=BASE_URL+"index.php/data_model/courses/exam/get_concept";

    String API_UPDATE_VIDEO_VIEW=BASE_URL+"index.php/data_model/courses/course/update_video_view_time";

    String API_SEARCH_COURSE_EXAM=BASE_URL+"index.php/data_model/courses/Course/search_course_exam";

    String API_BOOKMARK=BASE_URL+"index.php/data_model/courses/exam/set_video_bookmark";

    String API_MAKE_FREE_COURSE_TRANSACTION= BASE_URL+"index.php/data_model/courses/Course/free_course_transaction";
    String API_REQUEST_VIDEO_LINK= BASE_URL+"index.php/data_model/fanwall/fan_wall/on_request_create_video_link";

    String API_DOUBTS_PLAN_POST= BASE_URL+"index.php/data_model/doubt_plan/get_plans";

    String API_MAKE_AN_EXPERT= BASE_URL+"index.php/data_model/user/user_expert_control/make_user_expert";
    String API_REMOVE_EXPERT= BASE_URL+"index.php/data_model/user/user_expert_control/remove_user_expert";

    String API_UPDATE_BANNER_HIT_COUNT= BASE_URL+"index.php/data_model/fanwall/Fan_wall_banner/update_banner_hit_count";
    String API_FEEDS_BANNER= BASE_URL+"index.php/data_model/fanwall/Fan_wall_banner/get_fan_wall_banner";
    String API_GET_MENTOR_DETAIL=BASE_URL+"index.php/data_model/user/registration/set_mentor";
    /**
     * Resolves to the same string as API_GET_ALL_SUGESTEDVIDEO in the video group below. The two
     * are separate constants, so a path change must be made in both places to keep them equal.
     */
    String API_GET_HOME_DATA=BASE_URL+"index.php/data_model/fanwall/master_hit/get_suggested_data";
    String API_GET_MASTER_HIT= BASE_URL+"index.php/data_model/fanwall/master_hit/content";
    /**
     * Relative, like API_GET_ALL_DATA_FIRST. API_REQUEST_VIDEO_LINK reaches the same
     * fanwall/fan_wall controller as a full URL, but this one must be prefixed by a base that ends
     * in "index.php/", such as MAIN_SERVER_URL, before any request can use it.
     */
    String API_GET_VDO_CIPHER_OTP= "data_model/fanwall/fan_wall/on_request_create_video_cipher";
    String MAKE_LEARNER= BASE_URL+"index.php/data_model/courses/course/complete_element";
    String API_DAILY_DOSE= BASE_URL+"index.php/data_model/fanwall/master_hit/daily_dose_menu";


    //All videos
    String API_GET_ALL_SUGESTEDVIDEO=BASE_URL+"index.php/data_model/fanwall/master_hit/get_suggested_data";
    String API_GET_ALL_POPULARCOURSE=BASE_URL+"index.php/data_model/fanwall/master_hit/get_popular_courses";
    String API_GET_ALL_YOUTUBEVIDEO=BASE_URL+"index.php/data_model/fanwall/master_hit/get_all_suggested_youtube_video";
    String API_GET_LIVE_STREAM=BASE_URL+"index.php/data_model/fanwall/live_stream/top_video_stream";


    //Video channel
    String API_GET_SINGLE_VIDEO_DATA = BASE_URL + "index.php/" + "data_model/video/Video_channel/get_single_video_data";
    /**
     * The relative form of the constant above. Because MAIN_SERVER_URL is BASE_URL + "index.php/",
     * MAIN_SERVER_URL + API_GET_SINGLE_VIDEO_DATA2 equals API_GET_SINGLE_VIDEO_DATA character for
     * character.
     */
    String API_GET_SINGLE_VIDEO_DATA2 = "data_model/video/Video_channel/get_single_video_data";
    /**
     * The three-part BASE_URL + "index.php/" + path form is folded into one string at compile
     * time. It yields exactly what a single BASE_URL + "index.php/data_model/..." literal would,
     * so the two spellings can be mixed freely.
     */
    String API_ADD_FAV = BASE_URL + "index.php/" + "data_model/video/Video_channel/add_favourite_video";
    String API_REMOVE_FAV = BASE_URL + "index.php/" + "data_model/video/Video_channel/remove_favourite_video";
    String API_GET_FAV_VIDEOS = BASE_URL + "index.php/" + "data_model/video/Video_channel/get_favourite_video_list";
    String API_ADD_VIEW_VIDEO = BASE_URL + "index.php/" + "data_model/video/Video_channel/add_video_counter";
    String API_GET_SINGLE_CAT_VIDEO_DATA = BASE_URL + "index.php/" + "data_model/video/Video_channel/get_videos_for_tag_list";
    String API_LIKE_VIDEO = BASE_URL + "index.php/" + "data_model/video/Video_like/like_video";
    String API_DISLIKE_VIDEO = BASE_URL + "index.php/" + "data_model/video/Video_like/dislike_video";
    String API_GET_VIDEO_COMMENT = BASE_URL + "index.php/" + "data_model/video/video_comment/get_video_comment";
    String API_ADD_VIDEO_COMMENT = BASE_URL + "index.php/" + "data_model/video/video_comment/add_comment";
    String API_DELETE_VIDEO_COMMENT = BASE_URL + "index.php/" + "data_model/video/video_comment/delete_comment";
    String API_EDIT_VIDEO_COMMENT = BASE_URL + "index.php/" + "data_model/video/video_comment/update_comment";


    //Posts and user
    String API_GET_USER = "https://admin.app-backend.example/index.php/data_model/user/Registration/get_active_user/";
    String API_USER_PROFILE_WITH_TOKEN = BASE_URL + "index.php/" + "data_model/user/user_profile/user_profile_with_token";
    String API_UPDATE_MOBILE_NUMBER = BASE_URL + "index.php/" + "data_model/user/User_mobile_change/update_mobile_number";
    String API_OTP_FOR_MOBILE_CHANGE = BASE_URL + "index.php/" + "data_model/user/mobile_auth/send_otp_for_mobile_change";
    String API_CHANGE_PASSWORD_OTP = BASE_URL + "index.php/" + "data_model/user/Mobile_auth/send_otp_for_change_password";
    String API_SUGGESTED_POST = BASE_URL + "index.php/" + "data_model/fanwall/Fan_wall/suggested_post";
    String API_ADD_BOOKMARK = BASE_URL + "index.php/" + "data_model/user/post_bookmarks/add_to_bookmarks";
    String API_REMOVE_BOOKMARK = BASE_URL + "index.php/" + "data_model/user/post_bookmarks/remove_from_bookmarks";
    String API_REPORT_POST = BASE_URL + "index.php/" + "data_model/user/Post_report_abuse/report";
    String API_GET_PREFERENCES = BASE_URL + "index.php/" + "data_model/user/registration/get_prefrences";
    String SAVE_EXAM_PREFERENCE = BASE_URL + "index.php/" + "data_model/user/registration/update_user_prefrences";
    String API_LIKE_POST = BASE_URL + "index.php/" + "data_model/user/post_like/like_post";
    String API_DISLIKE_POST = BASE_URL + "index.php/" + "data_model/user/post_like/dislike_post";
    /**
     * Resolves to the same string as API_GET_VIDEO_COMMENT, so both constants reach the one
     * video_comment endpoint.
     */
    String API_GET_POST_COMMENT = BASE_URL + "index.php/" + "data_model/video/video_comment/get_video_comment";
    String API_ADD_COMMENT = BASE_URL + "index.php/" + "data_model/user/post_comment/add_comment";
    String API_DELETE_COMMENT = BASE_URL + "index.php/" + "data_model/user/post_comment/delete_comment";
    String API_GET_COMMENT_LIST = BASE_URL + "index.php/" + "data_model/user/post_comment/get_post_comment";
    String API_EDIT_COMMENT = BASE_URL + "index.php/" + "data_model/user/post_comment/update_comment";
    String API_GET_USER_RESULT = BASE_URL + "index.php/" + "data_model/courses/test_series/top_list";
    String API_GET_REWARD_POINTS = BASE_URL + "index.php/" + "data_model/user/user_reward/get_user_rewards";
    String API_GET_REWARD_TRANSACTION = BASE_URL + "index.php/" + "data_model/user/user_reward/get_reward_transaction";
    String API_LIKES_COUNT_LIST = BASE_URL + "index.php/" + "data_model/user/post_like/get_post_like_users";
    String API_LIST_UNSETTLED_AMOUNT = BASE_URL + "index.php/" + "data_model/user/user_reward/user_cash_claim_report";
    String API_TEST_REPORT_STUDENT = BASE_URL + "index.php/" + "data_model/user/User_profile/student_test_report";
    String API_SET_POST_AS_PINNED = BASE_URL + "index.php/" + "data_model/user/post_pinning/pin_a_post";
    String API_SET_POST_AS_UNPINNED = BASE_URL + "index.php/" + "data_model/user/Post_pinning/pin_a_post_remove";
    String API_EDIT_NOTIFICATION_SETTING = BASE_URL + "index.php/" + "data_model/user/registration/edit_user_notification";
    String API_EDIT_ALLOW_TAGGING = BASE_URL + "index.php/" + "data_model/user/registration/allow_tagging";
    String API_GET_NOTIFICATION_SETTING = BASE_URL + "index.php/" + "data_model/user/registration/user_notification_settings";
    String API_SHARE_POST = BASE_URL + "index.php/" + "data_model/user/post_share/share_post";
    String API_HIDE_POST = BASE_URL + "index.php/" + "data_model/user/Post_hide/hide_post";
    String API_DELETE_POST = BASE_URL + "index.php/" + "data_model/user/Post_delete/delete_post";
    String API_POST_NORMAL_VIDEO = BASE_URL + "index.php/" + "data_model/user/post_text/add_post";
    String API_OTP = BASE_URL + "index.php/" + "data_model/user/mobile_auth/send_otp";
    String API_EDIT_NORMAL_POST = BASE_URL + "index.php/" + "data_model/user/post_text/edit_post";
    String API_POST_MCQ = BASE_URL + "index.php/" + "data_model/user/post_mcq/add_mcq";
    String API_EDIT_MCQ_POST = BASE_URL + "index.php/" + "data_model/user/post_mcq/edit_mcq";
    String API_SUBMIT_ANSWER_POST_MCQ = BASE_URL + "index.php/" + "data_model/user/post_mcq/answer_post_mcq";

    //fanwall
    String API_GET_FEEDS_FOR_USER = BASE_URL + "index.php/" + "data_model/fanwall/fan_wall/get_fan_wall_for_user";
    /**
     * These feed constants use the same BASE_URL + "index.php/" prefix as the video group, written
     * without spaces around the plus signs. The folded strings have the same form either way.
     */
    String API_SINGLE_POST_FOR_USER=BASE_URL+"index.php/"+"data_model/fanwall/fan_wall/get_single_post_data_for_user";
    String API_SINGLE_COMMENT_DATA=BASE_URL+"index.php/"+"data_model/user/post_comment/get_single_comment_data";
    String API_PEOPLE_YOU_MAY_KNOW=BASE_URL+"index.php/"+"data_model/fanwall/people_you_may_know/get_list";
    String API_RELATED_POST=BASE_URL+"index.php/"+"data_model/fanwall/fan_wall/related_post";
    /**
     * Sits among the feed constants, but its path is under data_model/courses/exam/, shared with
     * API_GET_BASIC_COURSE and API_VIDEO_FEEDBACK, rather than under the fanwall prefix of its
     * neighbours. Its place in this group says nothing about its path.
     */
    String API_SEND_ROLL_NO_POST=BASE_URL+"index.php/"+"data_model/courses/exam/submit_roll_no";

}
