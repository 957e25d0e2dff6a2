/*
 * Plays one video in an embedded YouTube player and, when the video's metadata has a chat node,
 * runs a Firebase live chat and a live viewer count next to it. onCreate reads the intent extras
 * into data, sets up the player unless a direct file URL is passed, looks up views through
 * initView, then calls fireBaseOperation and getLiveCount. onResume and onPause add and remove the
 * user's presence entry, and onDestroy detaches the chat and count listeners. Two chat lists, an
 * inline one for portrait and an overlay one for landscape, share one message list that each
 * Firebase snapshot clears and refills after filtering by the institute's chat access setting.
 * onConfigurationChanged swaps the video height, window flags, chat layout and overlay panels on
 * rotation, while ExoPlayer and extractor helpers build data sources and fetch stream data off the
 * main thread.
 */
package com.cybevan.main.app.video.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.cybevan.main.app.Common.SetThemeDynamic;
import com.cybevan.main.app.CustomContextWrapper;
import com.cybevan.main.app.Model.Comment;
import com.cybevan.main.app.Model.Video;
import com.cybevan.main.app.Practice.Modal.MetaData;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Response.AppPermissionHitResponse;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.Utils.ViewAnimation;
import com.cybevan.main.app.service.SensorService;
import com.cybevan.main.app.video.Adapter.ChatAdapter;
import com.cybevan.main.app.video.Adapter.SeeAllVideosAdpater;
import com.cybevan.main.app.video.Model.chatPojo;
import com.cybevan.main.app.youtubejextractor.YoutubeJExtractor;
import com.cybevan.main.app.youtubejextractor.YoutubeJExtractorOld;
import com.cybevan.main.app.youtubejextractor.exception.ExtractionException;
import com.cybevan.main.app.youtubejextractor.exception.YoutubeRequestException;
import com.cybevan.main.app.youtubejextractor.models.youtube.videoData.YoutubeVideoData;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extending YouTubeBaseActivity is what lets the YouTubePlayerView in the layout be initialized
 * from this activity. The Player.EventListener interface lets the activity be registered for
 * ExoPlayer events.
 */
public class LiveStreamingWithQualityNewActivityAll extends YouTubeBaseActivity implements Player.EventListener {
    private static final String TAG = "LiveStreaming";
    private Handler mainHandler;
    private ViewGroup adOverlayViewGroup;
    private final boolean mExoPlayerFullscreen = false;
    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;

    ChatAdapter chatAdapter, chatAdapter1;
    ImageButton dropdown_button;
    public String apiType;
    RelativeLayout chat_dropdown;
    LinearLayoutManager linearLayoutManager, linearLayoutManager1;
    public String commentText;

    public LinearLayout llChat, comment_layout;
    View layoutManager, ll_parent;

    /**
     * Reference to this video's chat node, set in fireBaseOperation. Sent messages are pushed
     * here, and chatQuery reads from it.
     */
    private DatabaseReference mFirebaseDatabaseReference;
    /**
     * Reference to the ONLINE_STUDENTS node for this video's id, set in getLiveCount.
     * SetLiveCount(1) writes through it, so getLiveCount must run before the first onResume.
     */
    private DatabaseReference mFirebaseDatabaseReferenceLive;
    /**
     * The query that currently feeds arrChat. loadMessage swaps it for a query with a larger limit
     * after detaching the old listener.
     */
    private Query chatQuery;
    /**
     * Kept so the exact registered listeners can be removed later, in loadMessage for the chat and
     * in onDestroy for both.
     */
    private ValueEventListener chatListener, liveCountListener;
    ImageView ivSend, ivAdmin, trans_iv_send;
    EditText etMessage, chat_massage;
    TextView debugTextView;
    ImageView ivChat;
    YouTubePlayerView youTubePlayerView;
    private int height, width;
    private RecyclerView trans_recycler_view;
    private RecyclerView recyclerChat;
    /**
     * Last child count read from the presence node, meaning the number of users with a presence
     * entry.
     */
    long Livecount;
    private CardView ibt_single_sub_vd_RL;
    private TextView ibt_frag_watch_title;
    private TextView ibt_frag_watch_subtitle, tvlivecount;

    public LinearLayout trans_llChat;
    RelativeLayout videoLayout;
    String url;
    MetaData data;
    SwipeRefreshLayout swipeRefreshLayout;
    private final boolean fullscreen = false;
    private TextView tvHeading;
    int videoTimeMS;
    ImageView fullscreen_buttonIV;
    private Button close_settingOption;
    /**
     * Page size for chat history: the query limit is currentPage times this, so after two
     * pull-to-refreshes (currentPage 3) the last 30 messages are requested.
     */
    private static final int TOTAL_ITEM_TO_LOAD = 10;
    YoutubeVideoData videoData;
    SeeAllVideosAdpater relatedVideoAdapter;
    ArrayList<Video> relatedVideosList;
    private final boolean loading = true;
    public int previousTotalItemCount;
    public int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Together with resumeWindow, reset to the ExoPlayer unset sentinels by clearResumePosition.
     */
    private long resumePosition;
    private int resumeWindow;
    YoutubeJExtractor youtubeJExtractor;
    YoutubeJExtractorOld youtubeJExtractorOld;
    private ImageView qualityIV;
    public RelativeLayout setting_option;
    private final boolean isActivityLive = false;
    private boolean isShowingTrackSelectionDialog;
    private DefaultTrackSelector trackSelector;
    private BottomSheetBehavior bottomSheetBehavior;
    private ScheduledExecutorService executorService;
    private SensorService mSensorService;
    private FrameworkMediaDrm mediaDrm;

    public TextView speed_0_25, speed_0_5, speed_1, speed_1_5, speed_2;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private TrackGroupArray lastSeenTrackGroupArray;
    private boolean shouldAutoPlay;
    private DataSource.Factory mediaDataSourceFactory;
    MediaSource mediaSource;
    List<Comment> commentList = new ArrayList<>();
    public int visibleThreshold = 5;
    public String type, VIDEO_ID = "";
    public String videoid, parentid, id;
    public LinearLayout detailLL;

    Context ctx;

    private String userAgent;
    ImageView shareVideoIV;

    /**
     * 1 for landscape and 0 for portrait. A value restored from the saved "State" key is
     * overwritten in onCreate whenever the chat node is non-empty.
     */
    int state = 0;
    /**
     * True means the next tap on chat_dropdown expands the chat list; each tap flips it.
     */
    Boolean isSetExpanded = true;
    View decorView;

    SharedPreference sharedPreference = SharedPreference.getInstance();

    boolean status = false;

    /**
     * Backing list shared by both chat adapters. Each snapshot clears and refills it, so one
     * notifyDataSetChanged per adapter updates both views.
     */
    ArrayList<chatPojo> arrChat = new ArrayList<chatPojo>();
    public LinearLayout likeClickRL, writecommentLL, taggedpeopleLL;
    public String errorMessage;
    int count = 0;
    MetaData metaData;
    public String taggedPeopleIdsRemoved;
    public String taggedPeopleIdsAdded;
    String speedx = "";
    public String last_comment_id;

    /**
     * Last path segment of data's file URL, handed to the YouTube player's loadVideo.
     */
    String videoID = "";
    boolean caShowPopup = true;
    /**
     * Set three seconds after playback starts. onConfigurationChanged reads it to pick panel or
     * panel4 in landscape.
     */
    private boolean videoIsPlaying = false;
    /**
     * Starts at 1 and grows by one on each pull-to-refresh, widening the chat query to currentPage
     * * TOTAL_ITEM_TO_LOAD messages.
     */
    private int currentPage = 1;
    private AdsLoader imaAdsLoader;
    private Uri loadedAdTagUri;
    YouTubePlayer.OnInitializedListener onInitializedListener;
    Activity activity;
    /**
     * Overlay panels drawn over the player. They are faded to alpha 0 or hidden around playback
     * events and shown again by rotation.
     */
    private View panel, panel1, panel2, panel3, panel4;
    AppPermissionHitResponse appPermissionHitResponse;


    // Returns the video id from the first whitespace-separated token that looks like a YouTube link, or null.
    public static String youtubevalidation(String url) {
        // Trimming first keeps a leading space from producing an empty first token. Even an empty
        // input gives one empty token, so parts[0] exists.
        String[] parts = url.trim().split("\\s+");
        Log.d("Youtube Validation", "Enter");
        Log.d("String", parts[0]);
        Pattern youtubeUrlPattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|\u200c\u200b%2Fvideos%2F|embed%2\u200c\u200bF|youtu.be%2F|%2Fv%2\u200c\u200bF)[^#\\&\\?\\n]*",
                Pattern.MULTILINE);

        for (int i = 0; i < parts.length; i++) {
            Matcher matcher = youtubeUrlPattern.matcher(parts[i]);
            Log.d("Youtube Validation", "Matching");
            if (matcher.find()) {
                Log.d("Youtube Validation", "Matched");
                return matcher.group();
            }
        }
        return null;
    }

    /**
     * Only source-type errors are examined. The cause chain of the source exception is then walked
     * until a BehindLiveWindowException is found or the chain ends.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }


    /**
     * Uses the userAgent field, which onCreate fills. Before that it is null.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    /**
     * The default factory wraps the HTTP factory for network URIs and handles other URI schemes
     * itself. Both factories share one bandwidth meter, so all transfers report to the same
     * estimate.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the inflated views pick it up.
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        // A permit-all thread policy lifts StrictMode's checks on the main thread, including the
        // one that would reject blocking network calls such as DownloadText.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.activity_live_streaming_with_quality_new);
        Helper.enableScreenShot(LiveStreamingWithQualityNewActivityAll.this);

        userAgent = Util.getUserAgent(this, getResources().getString(R.string.app_name));

        // The "type" extra is required, since equals is called on it directly. data is
        // deserialized only for "videoall", and later steps here and in onResume, onPause and
        // onConfigurationChanged read data without a null check.
        type = getIntent().getStringExtra("type");
        if (type.equals("videoall")) {

            data = (MetaData) getIntent().getSerializableExtra("data");
        }
        relatedVideosList = (ArrayList<Video>) getIntent().getSerializableExtra("video_list");
        id = getIntent().getStringExtra("url");
        // The panels are looked up either way, as onResume and rotation use them.
        panel = findViewById(R.id.panel);
        panel1 = findViewById(R.id.panel1);
        panel2 = findViewById(R.id.panel2);
        panel3 = findViewById(R.id.panel3);
        panel4 = findViewById(R.id.panel4);
        // A non-empty YT_FILE_URL extra is only stored in url. Any other case sets up the embedded
        // YouTube player below.
        if (getIntent().getStringExtra("YT_FILE_URL") != null && !getIntent().getStringExtra("YT_FILE_URL").isEmpty()) {
            url = getIntent().getStringExtra("YT_FILE_URL");

        } else {
            // panel1 is removed from layout, while the other panels stay in place and fade to
            // fully transparent over two seconds.
            panel1.setVisibility(View.GONE);
            panel.animate().alpha(0.0f).setDuration(2000);
            panel2.animate().alpha(0.0f).setDuration(2000);
            panel3.animate().alpha(0.0f).setDuration(2000);
            panel4.animate().alpha(0.0f).setDuration(2000);

            youTubePlayerView = findViewById(R.id.youtube_player_view);
            youTubePlayerView.setVisibility(View.VISIBLE);

            fullscreen_buttonIV = findViewById(R.id.fullscreen_buttonIV);
            shareVideoIV = findViewById(R.id.shareVideoIV);

            // The share button is shown only when the stored app_id equals one of these three
            // values, compared ignoring case.
            if (SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("80") || SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("78") || SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("46")) {

                shareVideoIV.setVisibility(View.VISIBLE);

            } else {
                shareVideoIV.setVisibility(View.GONE);

            }

            // Shares using data's id, title and thumbnail plus the stored student id and topic id.
            shareVideoIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String videoId = data.getId();
                    String studentId = SharedPreference.getInstance().getString("id");
                    String topicId = SharedPreference.getInstance().getString("topic_id_new");
                    Helper.shareVideo(videoId, studentId, topicId, LiveStreamingWithQualityNewActivityAll.this, data.getTitle(), data.getThumbnailUrl());

                }
            });

            // Flips the forced orientation based on the current one. Once set, the screen stays
            // locked to that orientation instead of following the sensor.
            fullscreen_buttonIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                        setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {

                        setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }


                }
            });

            // The video id is the last path segment of the file url
            Log.e("FILE_URL", "" + data.getFileUrl());
            String[] segments = data.getFileUrl().split("/");
            for (String segment : segments) {
                Log.e("FILE_URL", "" + segment);
                videoID = segment;

            }


            // Success and failure callbacks arrive asynchronously, after initialize is called at
            // the end of this block.
            onInitializedListener = new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                    if (youTubePlayer == null) {
                        return;
                    }
                    // A restored player keeps its current video and position, so loading and
                    // starting happen only for a fresh one. The listeners below are attached in
                    // both cases.
                    if (!wasRestored) {
                        youTubePlayer.loadVideo(videoID);
                        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                        // The YouTube fullscreen control is hidden, leaving rotation to
                        // fullscreen_buttonIV.
                        youTubePlayer.setShowFullscreenButton(false);
                        youTubePlayer.play();

                        // The Handler is bound to the thread running this callback, so the delayed
                        // fade runs there three seconds later.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                panel.animate().alpha(0.0f).setDuration(2000);
                                panel2.animate().alpha(0.0f).setDuration(2000);
                                panel3.animate().alpha(0.0f).setDuration(2000);
                                panel4.animate().alpha(0.0f).setDuration(2000);

                            }
                        }, 3000);
                    }
                    youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onLoaded(String s) {

                        }

                        @Override
                        public void onAdStarted() {

                        }

                        @Override
                        public void onVideoStarted() {

                        }

                        @Override
                        public void onVideoEnded() {

                            // panel1 is made visible at alpha 0 and faded to 0 again, so it takes
                            // layout space without showing. The same fade repeats after three
                            // seconds.
                            panel1.setVisibility(View.VISIBLE);
                            panel1.setAlpha(0.0f);
                            panel.animate().alpha(0.0f).setDuration(2000);
                            panel1.animate().alpha(0.0f).setDuration(2000);
                            panel2.animate().alpha(0.0f).setDuration(2000);
                            panel3.animate().alpha(0.0f).setDuration(2000);
                            panel4.animate().alpha(0.0f).setDuration(2000);

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    panel1.setVisibility(View.VISIBLE);
                                    panel.animate().alpha(0.0f).setDuration(2000);
                                    panel1.animate().alpha(0.0f).setDuration(2000);
                                    panel2.animate().alpha(0.0f).setDuration(2000);
                                    panel3.animate().alpha(0.0f).setDuration(2000);
                                    panel4.animate().alpha(0.0f).setDuration(2000);

                                }
                            }, 3000);
                        }

                        @Override
                        public void onError(YouTubePlayer.ErrorReason errorReason) {

                        }
                    });

                    youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                        @Override
                        public void onPlaying() {


                            // videoIsPlaying flips only after this three-second delay, so a
                            // rotation inside that window still sees false and shows panel4.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    videoIsPlaying = true;
                                    fullscreen_buttonIV.setVisibility(View.VISIBLE);

                                    panel.animate().alpha(0.0f).setDuration(2000);
                                    panel1.setVisibility(View.GONE);
                                    panel2.animate().alpha(0.0f).setDuration(2000);
                                    panel3.animate().alpha(0.0f).setDuration(2000);
                                    panel4.animate().alpha(0.0f).setDuration(2000);

                                }
                            }, 3000);
                        }


                        // Pausing keeps the overlays transparent and removes panel1, the same as
                        // the delayed step in onPlaying but without the delay.
                        @Override
                        public void onPaused() {

                            panel.animate().alpha(0.0f).setDuration(2000);
                            panel1.setVisibility(View.GONE);
                            panel2.animate().alpha(0.0f).setDuration(2000);
                            panel3.animate().alpha(0.0f).setDuration(2000);
                            panel4.animate().alpha(0.0f).setDuration(2000);

                        }

                        @Override
                        public void onStopped() {

                            panel1.setVisibility(View.GONE);
                            panel.animate().alpha(0.0f).setDuration(2000);
                            panel1.animate().alpha(0.0f).setDuration(2000);
                            panel2.animate().alpha(0.0f).setDuration(2000);
                            panel3.animate().alpha(0.0f).setDuration(2000);
                            panel4.animate().alpha(0.0f).setDuration(2000);
                        }

                        @Override
                        public void onBuffering(boolean b) {

                        }

                        @Override
                        public void onSeekTo(int i) {

                        }


                    });


                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                    // The result's text is shown as a long toast and logged. Nothing is retried.
                    String message = youTubeInitializationResult.toString();
                    Toast.makeText(LiveStreamingWithQualityNewActivityAll.this, message, Toast.LENGTH_LONG).show();
                    Log.d("errorMessage:", message);
                }
            };

            youTubePlayerView.initialize(getResources().getString(R.string.MY_API_KEY_2), onInitializedListener);

        }


        // Read after the player setup but before initView. Neither value is used again in
        // onCreate.
        videoid = getIntent().getStringExtra("video_id");
        parentid = getIntent().getStringExtra("parent_id");
        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
        // initView must run before anything below that touches its views, such as ivAdmin, the
        // title and subtitle views, the chat containers, and the recycler and refresh views that
        // fireBaseOperation binds.
        initView();
        activity = this;
        if (savedInstanceState != null)
            state = savedInstanceState.getInt("State");
        // An empty picture URL goes straight to the grey placeholder. Otherwise Ion loads the
        // bitmap asynchronously and falls back to the placeholder if the load reports an error.
        if(!SharedPreference.getInstance().getLoggedInUser().getProfile_picture().equals("")) {


            Ion.with(this)
                    .load(SharedPreference.getInstance().getLoggedInUser().getProfile_picture())
                    .asBitmap().setCallback(new FutureCallback<Bitmap>() {
                @Override
                public void onCompleted(Exception e, Bitmap bitmap) {
                    if(e == null) {
                        ivAdmin.setImageBitmap(bitmap);
                    } else {
                        ivAdmin.setImageResource(R.drawable.profile_grey);
                    }
                }
            });
        }
        else {
            ivAdmin.setImageResource(R.drawable.profile_grey);
        }


        ibt_frag_watch_title.setText(data.getTitle());
        ibt_frag_watch_subtitle.setText(data.getDescription());


        // Chat, the live count and the portrait/landscape chat layout exist only when data has a
        // non-empty chat node. The same check gates presence writes in onResume and onPause.
        if (!data.getChatNode().isEmpty()) {
            fireBaseOperation();
            getLiveCount();

            tvlivecount.setVisibility(View.VISIBLE);

            // The saved state is replaced by the current orientation. Landscape hides the details,
            // heading and inline chat and shows the overlay chat; portrait does the opposite and
            // shows the details card only for live videos (isLive "1").
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                state = 1;
            } else {
                state = 0;
            }
            if (state == 1) {
                detailLL.setVisibility(View.GONE);
                tvHeading.setVisibility(View.GONE);
                llChat.setVisibility(View.GONE);

                trans_llChat.setVisibility(View.VISIBLE);


            } else {

                detailLL.setVisibility(View.VISIBLE);

                if (data.getIsLive().equals("1")) {
                    ibt_single_sub_vd_RL.setVisibility(View.VISIBLE);

                    tvHeading.setText("Live Chat");
                } else {
                    ibt_single_sub_vd_RL.setVisibility(View.GONE);
                }
                tvHeading.setVisibility(View.VISIBLE);
                llChat.setVisibility(View.VISIBLE);

                trans_llChat.setVisibility(View.GONE);


            }
        } else {
            // Without a chat node every chat view is hidden. The heading text may still be set,
            // but the heading stays gone.
            tvlivecount.setVisibility(View.GONE);
            tvHeading.setVisibility(View.GONE);
            llChat.setVisibility(View.GONE);
            if (data.getIsLive().equals("1")) {
                ibt_single_sub_vd_RL.setVisibility(View.VISIBLE);

                tvHeading.setText("Live Chat");
            } else {
                ibt_single_sub_vd_RL.setVisibility(View.GONE);
            }
            trans_llChat.setVisibility(View.GONE);

        }

        // Tapping the video area closes the settings panel if it is open. Any exception here is
        // swallowed.
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (setting_option.getVisibility() == View.VISIBLE) {

                        setting_option.setVisibility(View.GONE);

                    }
                } catch (Exception ex) {

                }


            }
        });


        chat_dropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (isSetExpanded) {
                        // Expansion animates the list open and, once it finishes, scrolls to the
                        // newest message if there is one. The arrow icon then points up.
                        ViewAnimation.expand(recyclerChat, new ViewAnimation.AnimListener() {
                            @Override
                            public void onFinish() {
                                if (!arrChat.isEmpty())
                                    recyclerChat.smoothScrollToPosition(arrChat.size() - 1);
                            }
                        });
                        dropdown_button.setImageDrawable(getResources().getDrawable(R.mipmap.up_arrow));

                        isSetExpanded = false;
                    } else {
                        isSetExpanded = true;

                        ViewAnimation.collapse(recyclerChat);

                        recyclerChat.setVisibility(View.VISIBLE);
                        dropdown_button.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                    }
                }catch (Exception e){

                }


            }
        });
        // Closes the settings panel; any exception is swallowed.
        close_settingOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    setting_option.setVisibility(View.GONE);
                }catch (Exception e){

                }

            }
        });


    }


    // Downloads the body of the given URL as a single string without line breaks.
    public String DownloadText(String URL)  throws  IOException {
        // The request runs synchronously on the calling thread, with a fixed desktop browser
        // user-agent header.
        HttpClient httpclient=new DefaultHttpClient();
        httpclient.getParams().setParameter("http.useragent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:8.0.1)");
        HttpResponse response=httpclient.execute(new HttpGet(URL));
        InputStream in=response.getEntity().getContent();
        // InputStreamReader without a charset decodes with the platform default charset.
        BufferedReader reader =new BufferedReader(new InputStreamReader(in));
        StringBuilder str=new StringBuilder();
        String line=null;
        // readLine drops line terminators, so lines are joined directly: a body of "a\nb" returns
        // "ab". The finally block closes the stream and shuts down the connection manager even if
        // reading throws.
        try {
            while((line=reader.readLine())!=null){
                str.append(line);
            }
        } finally {
            in.close();
            httpclient.getConnectionManager().shutdown();
        }
        return str.toString();
    }

    private void youTubeExtractorNew( String url) {
        // The Handler is bound to the calling thread's looper. The extraction is created and
        // started from that thread after a hop through the background executor.
        Handler handler = new Handler();
        AsyncTask.execute(new Runnable() {

            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        new YouTubeExtractor(LiveStreamingWithQualityNewActivityAll.this) {
                            @Override
                            public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta) {
                                // A null result ends the callback without doing anything.
                                if (ytFiles == null) {
                                    return;
                                }

                                // iterate over itags
                                for (int i = 0, itag; i < ytFiles.size(); i++) {
                                    try {
                                        itag = ytFiles.keyAt(i);
                                        // ytFile represents one file with its url and meta data
                                        YtFile ytFile = ytFiles.get(itag);
                                        // Only the entry with itag 18 and a non-empty URL is
                                        // logged. A failure on one entry is caught so the loop
                                        // continues with the next.
                                        if (itag == 18 && ytFile.getUrl() != null && !ytFile.getUrl().isEmpty()) {
                                            Log.e("TAG", "YT_FILE_URL" + ytFile.getUrl());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                            }
                        }.extract(url, true, true);

                    }
                });
            }
        });
    }

    /**
     * Only logs the extracted data; nothing is handed to a player here.
     */
    public void setupVideoPlayer(YoutubeVideoData videoExtractionFetchedData) {
        Log.e(TAG, "setupVideoPlayer" + videoExtractionFetchedData.toString());
    }


    /**
     * Extraction runs on a background executor. Results are posted to the Handler of the calling
     * thread, so setupVideoPlayer runs there.
     */
    private void youTubeExtractor(String url) {
        Handler handler = new Handler();

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    videoData = youtubeJExtractor.extract(url);
                    if (videoData != null) {

                        Log.d(TAG, "run: " + videoData.toString());
                        // The posted runnable reads the videoData field when it runs, not a copy,
                        // so it sees whatever the latest extraction stored.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setupVideoPlayer(videoData);

                            }
                        });


                    }

                } catch (ExtractionException e) {
                    // An ExtractionException from the current extractor triggers one retry with
                    // the old extractor. If that also throws, the original exception's message is
                    // logged from the handler thread and the retry's stack trace is printed.
                    Log.d(TAG, "run: YOUTUBEJEXTRACTOROLD" + e.getMessage());
                    // Fall back to the old extractor
                    try {
                        videoData = youtubeJExtractorOld.extract(url);

                        if (videoData != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setupVideoPlayer(videoData);

                                }
                            });

                        }
                    } catch (Exception e1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "run: NO_EXTRACTOR_FOUND" + e.getMessage());


                            }
                        });
                        e1.printStackTrace();

                    }


                } catch (YoutubeRequestException e) {
                    // A request failure only posts an empty runnable and logs the message;
                    // videoData keeps its previous value.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    Log.d("---", "run: " + e.getMessage());

                }
            }

        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Paired with showSystemUI. Both keep LAYOUT_STABLE and the layout flags, so hiding or showing
     * the bars does not resize the content. With IMMERSIVE (not sticky), a swipe brings the bars
     * back and they stay until the flags are set again.
     */
    private void hideSystemUI() {
        // Enables regular immersive mode.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                // Shows the system bars by removing all the flags
                // except for the ones that make the content appear under the system bars.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Adjusts the layout for landscape and portrait
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape swaps the window to fullscreen; the portrait branch reverses both flags.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            if (data.getIsLive().equals("1")) {
                ibt_single_sub_vd_RL.setVisibility(View.VISIBLE);
                tvHeading.setText("Live Chat");
            } else {
                ibt_single_sub_vd_RL.setVisibility(View.GONE);
            }

            // The overlay chat follows ivChat's selected state, which initView sets to true and
            // the chat icon toggles. By default, then, the overlay appears after rotating to
            // landscape.
            if (ivChat.isSelected()) {
                trans_llChat.setVisibility(View.VISIBLE);
            } else {
                trans_llChat.setVisibility(View.GONE);
            }
            // When chat exists, the details card is hidden even for live videos, overriding the
            // choice made just above.
            if (!data.getChatNode().isEmpty()) {
                ivChat.setVisibility(View.VISIBLE);
                llChat.setVisibility(View.GONE);
                ibt_single_sub_vd_RL.setVisibility(View.GONE);
                trans_llChat.setVisibility(ivChat.isSelected() ? View.VISIBLE : View.GONE);

            } else {
                ivChat.setVisibility(View.GONE);
                llChat.setVisibility(View.GONE);
                trans_llChat.setVisibility(View.GONE);
            }

            // Landscape shows panel while a video is playing and panel4 otherwise.
            if (videoIsPlaying) {
                panel.setVisibility(View.VISIBLE);
                panel4.setVisibility(View.GONE);

            } else {
                panel4.setVisibility(View.VISIBLE);
                panel.setVisibility(View.GONE);
            }


            Helper.enableScreenShot(LiveStreamingWithQualityNewActivityAll.this);


            // The video container fills the screen in landscape.
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            videoLayout.setLayoutParams(params);


        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (data.getIsLive().equals("1")) {
                ibt_single_sub_vd_RL.setVisibility(View.VISIBLE);
                tvHeading.setText("Live Chat");
            } else {
                ibt_single_sub_vd_RL.setVisibility(View.GONE);
            }

            // The chat icon only applies to the landscape overlay, so portrait hides it and shows
            // the inline chat when a chat node exists.
            ivChat.setVisibility(View.GONE);
            if (!data.getChatNode().isEmpty()) {
                llChat.setVisibility(View.VISIBLE);
                trans_llChat.setVisibility(View.GONE);
            } else {
                llChat.setVisibility(View.GONE);
                trans_llChat.setVisibility(View.GONE);
            }

            // Portrait always shows panel4 and hides panel, whatever the playback state.
            panel.setVisibility(View.GONE);
            panel4.setVisibility(View.VISIBLE);

            Helper.enableScreenShot(LiveStreamingWithQualityNewActivityAll.this);


            // The fixed 250dp height is converted to pixels with rounding. Density 2.75 gives 250
            // * 2.75 + 0.5 = 688.0, or 688 px; density 1.5 gives 375.5, truncated to 375.
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (250 * getResources().getDisplayMetrics().density + 0.5f));
            videoLayout.setLayoutParams(params);


        }
    }

    public void loadMessage() {

        // The old listener is detached first so only one query feeds arrChat. Two live listeners
        // would both clear and refill the same list.
        chatQuery.removeEventListener(chatListener);
        // With currentPage 2 this asks for the last 20 messages, ten older ones plus the ten
        // already shown.
        chatQuery = mFirebaseDatabaseReference.limitToLast(currentPage * TOTAL_ITEM_TO_LOAD);
        chatListener = chatQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                arrChat.clear();
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                    try {
                        chatPojo message = messageSnapshot.getValue(chatPojo.class);

                        // Permission data is re-read for every message, so a stored change applies
                        // from the next snapshot onward.
                        appPermissionHitResponse = SharedPreference.getInstance().getAppPermissionHitData();
                        // chat_access "0": only own messages, replies to them and admin broadcasts
                        if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("0")) {

                            // With logged-in user id "7": a message with id "7" and type "user" is
                            // kept; id "9" of type "admin" with no original is kept; id "9" whose
                            // original has id "7" is kept; id "9" of type "user" with no original
                            // is dropped.
                            if((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin")) || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())))
                            {
                                arrChat.add(message);

                            }
                            else if(message.getType().equals("admin") && message.getOriginal() == null){
                                arrChat.add(message);

                            }

                        } else if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("1")) {

                            // experts see everything, others the same as above
                            if(SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1")){
                                arrChat.add(message);
                            }
                            else if((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin")) || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())))
                            {
                                arrChat.add(message);

                            }
                            else if(message.getType().equals("admin") && message.getOriginal() == null){
                                arrChat.add(message);

                            }

                        } else {
                            // Any chat_access value other than "0" or "1" shows every message.
                            arrChat.add(message);

                        }


                    } catch (Exception e) {
                        // A message that fails to deserialize or has a null field used above
                        // throws, is logged and skipped, and the loop goes on with the rest.
                        e.printStackTrace();
                    }

                }

                chatAdapter.notifyDataSetChanged();
                chatAdapter1.notifyDataSetChanged();

                // After a refresh the older page sits at the front, so jumping to index 10 keeps
                // the view near the previous top item. The match is exact only when all fetched
                // messages pass the filter.
                if (swipeRefreshLayout.isRefreshing()) {
                    linearLayoutManager.scrollToPositionWithOffset(TOTAL_ITEM_TO_LOAD, 0);
                    linearLayoutManager1.scrollToPositionWithOffset(TOTAL_ITEM_TO_LOAD, 0);
                }
                // The refresh spinner is cleared on every data change, not only on the one caused
                // by the refresh.
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void fireBaseOperation() {

        // The chat node from data is appended to a fixed root path; each video with its own node
        // gets its own message list.
        mFirebaseDatabaseReference
                = FirebaseDatabase.getInstance().getReference().child("edusquadz/" + data.getChatNode());

        ivSend = findViewById(R.id.iv_send);
        trans_iv_send = findViewById(R.id.trans_iv_send);
        etMessage = findViewById(R.id.et_message);
        chat_massage = findViewById(R.id.chat_massage);

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // Time is stored as 12-hour text with AM/PM, such as "03:07 PM", with no date.
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                String strDate = sdf.format(c.getTime());
                // Only a completely empty field is refused with a snackbar; whitespace-only text
                // is sent.
                if (!etMessage.getText().toString().equals("")) {
                    chatPojo message = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), etMessage.getText().toString(), SharedPreference.getInstance().getLoggedInUser().getName(), strDate, "1", SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), "user");
                    // push() creates a unique key that sorts by creation time. The limitToLast
                    // queries, which order by key, therefore return the newest messages.
                    mFirebaseDatabaseReference.push().setValue(message);
                    etMessage.setText("");

                } else {
                    Helper.showSnackBar(ivSend, "Please enter your query first.");
                }

            }
        });


        // Same send path as ivSend, but for the landscape overlay's input field.
        trans_iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                String strDate = sdf.format(c.getTime());

                if (!chat_massage.getText().toString().equals("")) {

                    chatPojo message = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), chat_massage.getText().toString(), SharedPreference.getInstance().getLoggedInUser().getName(), strDate, "1", SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), "user");
                    mFirebaseDatabaseReference.push().setValue(message);
                    chat_massage.setText("");
                } else {
                    Helper.showSnackBar(trans_iv_send, "Please enter your query first.");
                }

            }
        });

        // Both adapters are built on the same arrChat list; they differ only in the mode string
        // passed in.
        arrChat.clear();
        chatAdapter = new ChatAdapter(LiveStreamingWithQualityNewActivityAll.this, "", arrChat);
        chatAdapter1 = new ChatAdapter(LiveStreamingWithQualityNewActivityAll.this, "trans", arrChat);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerChat.setLayoutManager(linearLayoutManager);
        recyclerChat.setAdapter(chatAdapter);
        trans_recycler_view.setLayoutManager(linearLayoutManager1);
        trans_recycler_view.setAdapter(chatAdapter1);

        // Each pull-to-refresh widens the query by one page. loadMessage then replaces the initial
        // listener, which must already be registered below before the first refresh.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                Log.e(TAG, "OnRefresh");

                currentPage++;


                loadMessage();

            }
        });

        // The first query shows the last ten messages.
        chatQuery = mFirebaseDatabaseReference.limitToLast(TOTAL_ITEM_TO_LOAD);
        chatListener = chatQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                arrChat.clear();
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                    try {
                        chatPojo message = messageSnapshot.getValue(chatPojo.class);

                        appPermissionHitResponse = SharedPreference.getInstance().getAppPermissionHitData();
                        // Same access filter as in loadMessage; any other chat_access value shows
                        // every message.
                        if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("0")) {

                            if((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin")) || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())))
                            {
                                arrChat.add(message);

                            }
                            else if(message.getType().equals("admin") && message.getOriginal() == null)
                            {
                                arrChat.add(message);

                            }

                        } else if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("1")) {

                            if(SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1")){
                                arrChat.add(message);
                            }
                            else if((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin")) || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())))
                            {
                                arrChat.add(message);

                            }
                            else if(message.getType().equals("admin") && message.getOriginal() == null){
                                arrChat.add(message);

                            }

                        } else {
                            arrChat.add(message);

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                chatAdapter.notifyDataSetChanged();
                chatAdapter1.notifyDataSetChanged();

                // Both lists scroll toward the newest message when there are at least two. After
                // the first refresh this listener is removed and loadMessage's replaces it, so
                // later updates no longer scroll to the end.
                if (arrChat.size() > 1) {
                    trans_recycler_view.smoothScrollToPosition(arrChat.size());
                    recyclerChat.smoothScrollToPosition(arrChat.size());
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Toggles the overlay chat and its selected state, which onConfigurationChanged reads when
        // rotating to landscape.
        ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (ivChat.isSelected()) {
                        ivChat.setSelected(false);
                        trans_llChat.setVisibility(View.GONE);
                    } else {
                        ivChat.setSelected(true);
                        trans_llChat.setVisibility(View.VISIBLE);
                    }
                }catch (Exception ex){

                }

            }
        });
    }

    public void SetLiveCount(int onOffValue) {
        // 1 writes a presence entry; any other value deletes it.
        if (onOffValue == 1) {

            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy, hh:mm:ss aa");
            String strDate = sdf.format(c.getTime());
            // The entry is keyed by user id, so repeated resumes overwrite one entry instead of
            // adding more, and the live count counts distinct users.
            chatPojo message = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getLoggedInUser().getName(), SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), SharedPreference.getInstance().getLoggedInUser().getMobile(), strDate);
            mFirebaseDatabaseReferenceLive.child(SharedPreference.getInstance().getLoggedInUser().getId()).setValue(message);
        } else {

            // Builds a fresh reference to the same ONLINE_STUDENTS path that getLiveCount uses,
            // then removes this user's entry.
            FirebaseDatabase.getInstance().getReference().child("edusquadz/ONLINE_STUDENTS/" + data.getId()).child(SharedPreference.getInstance().getLoggedInUser().getId()).removeValue();

        }

    }

    private void getLiveCount() {

        mFirebaseDatabaseReferenceLive
                = FirebaseDatabase.getInstance().getReference().child("edusquadz/ONLINE_STUDENTS/" + data.getId());


        // Each change to the presence node updates the label with its child count. Three users
        // with entries show "Live count:3".
        liveCountListener = mFirebaseDatabaseReferenceLive.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Livecount = dataSnapshot.getChildrenCount();
                tvlivecount.setText("Live count:" + Livecount);
                Log.e("onDataChange, count=", String.valueOf(Livecount));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });


    }

    private void clearResumePosition() {
        // Both fields go back to ExoPlayer's unset sentinels, meaning no saved window or position.
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The player is released and auto-play is re-armed before the new intent is stored.
        releasePlayer();
        shouldAutoPlay = true;
        clearResumePosition();
        Log.e(TAG, "onNewIntent");

        // Only getIntent() calls made after this see the new extras. Fields filled in onCreate,
        // such as data and videoID, keep their values.
        setIntent(intent);

    }


    /**
     * Returns the context stored by initView; it is null before initView runs.
     */
    public Context getCtx() {
        return ctx;
    }

    @Override
    public void onResume() {
        super.onResume();
        // panel1 is removed from layout each time the activity comes to the front.
        panel1.setVisibility(View.GONE);

        // The presence entry is written on every resume and removed on every pause, so the live
        // count tracks users who have the screen in front.
        if (!data.getChatNode().isEmpty()) {
            SetLiveCount(1);
        }

        setUserOnline();
    }


    private void setUserOnline() {
        // Writes five separate fields under this user's id in a second per-chat path. A failure
        // while building any of the writes is caught and printed.
        if (!data.getChatNode().isEmpty()) {

            try {
                DatabaseReference mFirebaseDatabaseReference
                        = FirebaseDatabase.getInstance().getReference().child("EduSquadz_Live/" + data.getChatNode());

                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("online").setValue("true");
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("name").setValue(SharedPreference.getInstance().getLoggedInUser().getName());
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("profile_picture").setValue(SharedPreference.getInstance().getLoggedInUser().getProfile_picture());
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("erp_token").setValue(SharedPreference.getInstance().getLoggedInUser().getDams_tokken());
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("type").setValue("android");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the presence entry written in onResume, but only when chat is enabled.
        if (!data.getChatNode().isEmpty()) {
            SetLiveCount(0);
        }
    }

    @Override
    public void onStop() {
        // From API level 24 the activity can stay visible while paused in multi-window mode, so
        // playback resources are released in onStop.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // Both listeners are created only when the chat node is non-empty, so checking chatQuery
        // covers the live count listener as well.
        if (chatQuery != null) {
            chatQuery.removeEventListener(chatListener);
            mFirebaseDatabaseReferenceLive.removeEventListener(liveCountListener);
        }
        releaseAdsLoader();
        super.onDestroy();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A grant initializes the player, while a denial or an
        // empty result from a cancelled request shows a toast and closes the activity.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            initializePlayer();

        } else {
            showToast(R.string.storage_permission_denied);
            finish();
        }
    }

    private void initView() {
        ibt_single_sub_vd_RL = findViewById(R.id.ibt_single_sub_vd_RL);
        detailLL = findViewById(R.id.detailLL);
        debugTextView = findViewById(R.id.debug_text_view_new);
        recyclerChat = findViewById(R.id.recycler_view);
        trans_recycler_view = findViewById(R.id.trans_recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        llChat = findViewById(R.id.linearLayout);
        ivChat = findViewById(R.id.live_chat_image);
        ctx = this;
        // The current and old extractors are both created here because youTubeExtractor falls back
        // from one to the other.
        youtubeJExtractor = new YoutubeJExtractor();
        youtubeJExtractorOld = new YoutubeJExtractorOld();
        mainHandler = new Handler();
        trans_llChat = findViewById(R.id.trans_Layout);
        videoLayout = findViewById(R.id.videoLayout);
        chat_dropdown = findViewById(R.id.chat_dropdown);
        dropdown_button = findViewById(R.id.dropdown_button);
        tvHeading = findViewById(R.id.tvHeading);
        ibt_frag_watch_title = findViewById(R.id.ibt_frag_watch_title);
        ibt_frag_watch_subtitle = findViewById(R.id.ibt_frag_watch_subtitle);
        tvlivecount = findViewById(R.id.tvlivecount);

        close_settingOption = findViewById(R.id.close_settingOption);
        qualityIV = findViewById(R.id.qualityIV);
        setting_option = findViewById(R.id.setting_option);
        speed_0_25 = findViewById(R.id.speed_0_25);
        speed_0_5 = findViewById(R.id.speed_0_5);
        speed_1 = findViewById(R.id.speed_1);
        speed_1_5 = findViewById(R.id.speed_1_5);
        speed_2 = findViewById(R.id.speed_2);
        ivAdmin = findViewById(R.id.iv_admin);

        // The chat icon starts selected, so the landscape overlay chat is visible until the user
        // toggles it.
        ivChat.setSelected(true);
        qualityIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    private void showToast(String message) {
        // The application context ties the toast to the app, not to this activity, so it can
        // outlive the activity.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    private boolean inErrorState;


    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // Without an override the type is inferred from the URI; with one, from "." plus the
        // extension. An override of "m3u8" becomes ".m3u8" and selects HLS; "mpd" selects DASH.
        @C.ContentType int type = TextUtils.isEmpty(overrideExtension)
                ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                // Every branch reads mediaDataSourceFactory, which must be assigned before this is
                // called.
                return new DashMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);

            case C.TYPE_SS:
                return new SsMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);

            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);

            // Any content type constant other than the four handled above throws.
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    private void releaseAdsLoader() {
        // Does nothing when no ads loader exists. Any reflection failure is rethrown as
        // IllegalStateException, and the fields are cleared only after a successful release.
        if (imaAdsLoader != null) {
            try {
                // The IMA extension is loaded by reflection so it stays optional
                Class.forName("com.google.android.exoplayer2.ext.ima.ImaAdsLoader").getMethod("release").invoke(imaAdsLoader);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            imaAdsLoader = null;
            loadedAdTagUri = null;
        }
    }

    private boolean isOnBackpress = false;

    @Override
    public void onBackPressed() {
        // In landscape, back forces portrait instead of leaving; only in portrait does it fall
        // through to the default back behavior and finish the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            closeFullscreenDialog();
        } else {
            isOnBackpress = true;
            super.onBackPressed();
        }

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Stored language 2 selects Hindi ("hi"); any other value selects English ("en").
        int language = SharedPreference.getInstance().getInt("language");
        String languageCode = "en";

        if (language == 2) {
            languageCode = "hi";
        }
        // Above API 25 (N_MR1) the context is wrapped with the chosen locale. At or below it, the
        // base context is used unchanged, so the stored language preference is not applied through
        // the wrapper.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            super.attachBaseContext(newBase);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            super.attachBaseContext(CustomContextWrapper.wrap(newBase, languageCode));
        }

    }


    private void closeFullscreenDialog() {

    }


    private void initializePlayer() {

    }

    private void releasePlayer() {

    }

}
