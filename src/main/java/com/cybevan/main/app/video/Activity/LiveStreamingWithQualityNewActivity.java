/*
 * Plays one video with the YouTube Android Player API and, when the video has a chat node, runs a
 * Firebase Realtime Database chat and an online-viewer count beside it. onCreate reads the intent
 * extras and forwards the "videoall" case to another screen. Otherwise it starts the player and
 * binds views through initView; fireBaseOperation and getLiveCount then attach listeners that
 * rebuild the shared arrChat list and the count label. onResume and onPause add and remove the
 * user's presence entry. onConfigurationChanged switches between a portrait layout with the docked
 * chat and a landscape layout with a full-size video and a chat overlay, and the references set up
 * in onCreate must exist before these callbacks use them.
 */
package com.cybevan.main.app.video.Activity;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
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

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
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
 * Hosts a YouTubePlayerView, which the YouTube player library requires to sit inside a
 * YouTubeBaseActivity.
 */
public class LiveStreamingWithQualityNewActivity extends YouTubeBaseActivity implements Player.EventListener {
    private static final String TAG = "LiveStreaming";

    Context ctx;
    Activity activity;
    /**
     * Backs both chat adapters at once; each chat listener clears and refills it, so it only ever
     * holds the current query window after the access filter.
     */
    ArrayList<chatPojo> arrChat = new ArrayList<>();
    EditText chat_massage;
    private TextView tvlivecount;
    private Handler mainHandler;
    private boolean videoIsPlaying = false;
    ImageView shareVideoIV, ivAdmin;
    YoutubeJExtractor youtubeJExtractor;
    YoutubeJExtractorOld youtubeJExtractorOld;
    /**
     * Number of children under this video's online-students node, as last delivered to the
     * listener set up in getLiveCount.
     */
    long Livecount;
    private TextView ibt_frag_watch_title;
    private TextView ibt_frag_watch_subtitle;
    private CardView ibt_single_sub_vd_RL;
    TextView debugTextView;
    public TextView speed_0_25, speed_0_5, speed_1, speed_1_5, speed_2;
    private String userAgent;
    private Button close_settingOption;
    public RelativeLayout setting_option;
    private boolean isOnBackpress = false;
    ImageView fullscreen_buttonIV;
    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    private int width;
    private int height;
    ImageButton dropdown_button;
    RelativeLayout videoLayout, chat_dropdown;
    private TextView tvHeading;
    public LinearLayout llChat, trans_llChat;
    ImageView ivSend, trans_iv_send;
    EditText etMessage;
    ImageView ivChat;

    private RecyclerView recyclerChat, trans_recycler_view;
    private DatabaseReference mFirebaseDatabaseReference;
    /**
     * Points at this video's online-students node. It is set in getLiveCount, and SetLiveCount(1)
     * writes through it, so getLiveCount must have run before the first resume that needs it.
     */
    private DatabaseReference mFirebaseDatabaseReferenceLive;
    /**
     * chatQuery holds the active limited query. loadMessage replaces it and its listener together,
     * and onDestroy detaches whichever pair is current at that point.
     */
    private Query chatQuery;
    private ValueEventListener chatListener, liveCountListener;

    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private boolean shouldAutoPlay;
    private boolean inErrorState;
    private boolean isShowingTrackSelectionDialog;
    private TrackGroupArray lastSeenTrackGroupArray;
    private final boolean fullscreen = false;
    private final boolean loading = true;
    private AdsLoader imaAdsLoader;
    private Uri loadedAdTagUri;
    private ViewGroup adOverlayViewGroup;
    private final boolean isActivityLive = false;

    private final boolean mExoPlayerFullscreen = false;
    View decorView;
    View layoutManager;
    View ll_parent;
    private BottomSheetBehavior bottomSheetBehavior;
    private ImageView qualityIV;


    public int visibleThreshold = 5;

    public LinearLayout taggedpeopleLL, detailLL;
    public LinearLayout writecommentLL;

    public String VIDEO_ID = "";
    /**
     * 1 for landscape and 0 for portrait when onCreate picks the chat layout. A value saved under
     * "State" is read back, but it is replaced whenever the video has a chat node.
     */
    int state = 0;

    ChatAdapter chatAdapter, chatAdapter1;

    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True while the docked chat list is collapsed, so the next tap on chat_dropdown expands it;
     * each tap flips it.
     */
    Boolean isSetExpanded = true;

    /**
     * Page size for the chat window; page n asks Firebase for the last n times this many messages.
     */
    private static final int TOTAL_ITEM_TO_LOAD = 10;
    /**
     * Starts at 1 and only grows, by one per pull-to-refresh, so the chat window never shrinks
     * while the screen is open.
     */
    private int currentPage = 1;

    public int totalItemCount;
    public int firstVisibleItem;
    public int visibleItemCount;
    public int previousTotalItemCount;
    public String apiType;
    public String commentText, taggedPeopleIdsAdded, taggedPeopleIdsRemoved, videoid, parentid;
    public LinearLayout comment_layout;
    public LinearLayout likeClickRL;
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager linearLayoutManager1;
    SeeAllVideosAdpater relatedVideoAdapter;
    private FrameworkMediaDrm mediaDrm;
    ArrayList<Video> relatedVideosList;
    YoutubeVideoData videoData;
    public String last_comment_id;
    public String id;
    String url;
    public String errorMessage;
    AppPermissionHitResponse appPermissionHitResponse;
    YouTubePlayer.OnInitializedListener onInitializedListener;
    MediaSource mediaSource;

    YouTubePlayerView youTubePlayerView;

    Video data;
    MetaData metaData;
    /**
     * Overlay views over the player whose alpha and visibility follow the player state; panel1 is
     * only made visible when the video ends.
     */
    private View panel, panel1, panel2, panel3, panel4;

    List<Comment> commentList = new ArrayList<>();
    boolean status = false;
    int count = 0;
    String speedx = "";
    /**
     * Last slash-separated segment of the video's file URL, passed to the YouTube player as the
     * video id.
     */
    String videoID = "";
    boolean caShowPopup = true;
    int videoTimeMS;


    /**
     * Returns the first YouTube video id found in whitespace-separated text, or null when no word
     * matches. A lookbehind on markers such as watch?v=, embed/, youtu.be/ and /v/ (plain or
     * percent-encoded) starts the match, which runs up to the next #, &, ? or newline. For
     * example, "see watch?v=abc123&t=5" yields "abc123". Empty text still splits into one empty
     * part, so parts[0] exists; a null url throws.
     */
    public static String youtubevalidation(String url) {
        String[] parts = url.trim().split("\\s+");
        Log.d("Youtube Validation", "Enter");
        Log.d("String", parts[0]);
        Pattern compiledPattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|\u200c\u200b%2Fvideos%2F|embed%2\u200c\u200bF|youtu.be%2F|%2Fv%2\u200c\u200bF)[^#\\&\\?\\n]*", Pattern.MULTILINE);
        for (int i = 0; i < parts.length; i++) {
            Matcher matcher = compiledPattern.matcher(parts[i]);
            Log.d("Youtube Validation", "Matching");
            if (matcher.find()) {
                Log.d("Youtube Validation", "Matched");
                return matcher.group();
            }
        }

        return null;
    }

    /**
     * True only for a source error with a BehindLiveWindowException somewhere in its cause chain,
     * at any depth, which is the case where playback has fallen out of a live stream's available
     * window. Any other error type returns false at once.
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


    // Activity methods.

    /**
     * Returns a new HttpDataSource factory.
     *
     * @return A new HttpDataSource factory.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The data sources it creates send the userAgent built in onCreate and report their
        // transfers to the given bandwidth meter.
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param bandwidthMeter Bandwidth meter passed to the created data sources.
     * @return A new DataSource factory.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // Wraps the HTTP factory so the resulting sources can also open local file, asset and
        // content URIs, while http and https go to the HTTP factory; both report to the same
        // meter.
        return new DefaultDataSourceFactory(LiveStreamingWithQualityNewActivity.this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    public String type;
    /**
     * Together with resumePosition, holds a playback resume point; clearResumePosition resets both
     * to the library's unset markers.
     */
    private int resumeWindow;
    private long resumePosition;
    SharedPreference sharedPreference = SharedPreference.getInstance();
    private ScheduledExecutorService executorService;
    private SensorService mSensorService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the stored theme before setContentView, since a theme set after inflation does
        // not reach views that already exist.
        SetThemeDynamic.setThemeDynamic(LiveStreamingWithQualityNewActivity.this,SharedPreference.getInstance().getString("app_theme"));

        // Lifts all StrictMode thread checks, so blocking disk or network work on the main thread,
        // such as DownloadText, is neither flagged nor thrown as NetworkOnMainThreadException.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.activity_live_streaming_with_quality_new);
        Helper.enableScreenShot(LiveStreamingWithQualityNewActivity.this);
        // Builds the ExoPlayer user agent string from the app name, for the HTTP data source
        // factory.
        userAgent = Util.getUserAgent(this, getResources().getString(R.string.app_name));
        // The type extra must be present. "videoall" fills metaData and hands the video to the
        // all-videos screen, which shows a MetaData; any other value fills data.
        type = getIntent().getStringExtra("type");

        if (type.equals("videoall")) {
            metaData = (MetaData) getIntent().getSerializableExtra("data");
            // The copied intent keeps the action and every extra, so the other screen receives the
            // same inputs.
            startActivity(new Intent(getIntent()).setClass(this, LiveStreamingWithQualityNewActivityAll.class));
            // After finish inside onCreate, Android goes straight to onDestroy without onStart,
            // onResume, onPause or onStop. The lifecycle methods that read data therefore never
            // run on this path, and the return skips the rest of the setup.
            finish();
            return;
        } else {
            data = (Video) getIntent().getSerializableExtra("data");
        }

        relatedVideosList = (ArrayList<Video>) getIntent().getSerializableExtra("video_list");
        // The "url" extra is stored in id as it stands.
        id = getIntent().getStringExtra("url");
        // A non-empty YT_FILE_URL extra is stored in url, and the YouTube player setup in the else
        // branch is skipped. The panels are looked up either way, as onResume and rotation use them.
        panel = findViewById(R.id.panel);
        panel1 = findViewById(R.id.panel1);
        panel2 = findViewById(R.id.panel2);
        panel3 = findViewById(R.id.panel3);
        panel4 = findViewById(R.id.panel4);
        if (getIntent().getStringExtra("YT_FILE_URL") != null && !getIntent().getStringExtra("YT_FILE_URL").isEmpty()) {
            url = getIntent().getStringExtra("YT_FILE_URL");
        } else {
            // Without a direct file URL, the YouTube player is used: the end-of-video panel starts
            // hidden and the other overlays fade to transparent over two seconds.
            panel1.setVisibility(View.GONE);
            panel.animate().alpha(0).setDuration(2000);
            panel2.animate().alpha(0).setDuration(2000);
            panel3.animate().alpha(0).setDuration(2000);
            panel4.animate().alpha(0).setDuration(2000);
            youTubePlayerView = findViewById(R.id.youtube_player_view);
            youTubePlayerView.setVisibility(View.VISIBLE);
            fullscreen_buttonIV = findViewById(R.id.fullscreen_buttonIV);
            shareVideoIV = findViewById(R.id.shareVideoIV);
            // The share button is shown only for three app_id values from preferences and hidden
            // for every other value.
            if (SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("80") || SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("78") || SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("46")) {
                shareVideoIV.setVisibility(View.VISIBLE);
            } else {
                shareVideoIV.setVisibility(View.GONE);
            }

            shareVideoIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares this video's id, title and thumbnail together with the student id and
                    // topic id stored in preferences.
                    String videoId = data.getId();
                    String studentId = SharedPreference.getInstance().getString("id");
                    String topicId = SharedPreference.getInstance().getString("topic_id_new");
                    Helper.shareVideo(videoId, studentId, topicId, LiveStreamingWithQualityNewActivity.this, data.getTitle(), data.getThumbnail_url());
                }
            });

            fullscreen_buttonIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only flips the requested orientation; the layout for the new orientation is
                    // applied in onConfigurationChanged.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            });

            Log.e("FILE_URL", "" + data.getFile_url());
            String[] segments = data.getFile_url().split("/");
            for (String segment : segments) {
                Log.e("FILE_URL", "" + segment);
                videoID = segment;
            }

            onInitializedListener = new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                    YouTubePlayer player, boolean wasRestored) {
                    if (player == null) {
                        return;
                    }
                    // A restored player keeps its video and position, so the video is loaded and
                    // started only on a fresh initialization; the listeners below are attached in
                    // both cases.
                    if (!wasRestored) {
                        player.loadVideo(videoID);
                        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                        player.setShowFullscreenButton(false);
                        player.play();
                        // Fades the overlays again three seconds after starting, once the player
                        // has begun drawing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                panel.animate().alpha(0).setDuration(2000);
                                panel2.animate().alpha(0).setDuration(2000);
                                panel3.animate().alpha(0).setDuration(2000);
                                panel4.animate().alpha(0).setDuration(2000);

                            }
                        }, 3000);
                    }
                    player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {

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
                            // setAlpha(0) right after making panel1 visible keeps it transparent
                            // while the fades run, and the same fades are repeated three seconds
                            // later.
                            panel1.setVisibility(View.VISIBLE);
                            panel1.setAlpha(0);
                            panel.animate().alpha(0).setDuration(2000);
                            panel1.animate().alpha(0).setDuration(2000);
                            panel2.animate().alpha(0).setDuration(2000);
                            panel3.animate().alpha(0).setDuration(2000);
                            panel4.animate().alpha(0).setDuration(2000);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    panel1.setVisibility(View.VISIBLE);
                                    panel.animate().alpha(0).setDuration(2000);
                                    panel1.animate().alpha(0).setDuration(2000);
                                    panel2.animate().alpha(0).setDuration(2000);
                                    panel3.animate().alpha(0).setDuration(2000);
                                    panel4.animate().alpha(0).setDuration(2000);
                                }
                            }, 3000);
                        }

                        @Override
                        public void onError(YouTubePlayer.ErrorReason errorReason) {

                        }
                    });
                    player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {

                        @Override
                        public void onPlaying() {
                            // Three seconds after playback starts, sets videoIsPlaying, which
                            // onConfigurationChanged reads to choose between panel and panel4 in
                            // landscape, and reveals the fullscreen button.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    videoIsPlaying = true;
                                    fullscreen_buttonIV.setVisibility(View.VISIBLE);
                                    panel.animate().alpha(0).setDuration(2000);
                                    panel1.setVisibility(View.GONE);
                                    panel2.animate().alpha(0).setDuration(2000);
                                    panel3.animate().alpha(0).setDuration(2000);
                                    panel4.animate().alpha(0).setDuration(2000);
                                }
                            }, 3000);
                        }

                        @Override
                        public void onPaused() {
                            panel.animate().alpha(0).setDuration(2000);
                            panel1.setVisibility(View.GONE);
                            panel2.animate().alpha(0).setDuration(2000);
                            panel3.animate().alpha(0).setDuration(2000);
                            panel4.animate().alpha(0).setDuration(2000);

                        }

                        @Override
                        public void onStopped() {
                            panel1.setVisibility(View.GONE);
                            panel.animate().alpha(0).setDuration(2000);
                            panel1.animate().alpha(0).setDuration(2000);
                            panel2.animate().alpha(0).setDuration(2000);
                            panel3.animate().alpha(0).setDuration(2000);
                            panel4.animate().alpha(0).setDuration(2000);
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
                public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                    YouTubeInitializationResult error) {

                    // Shows the library's description of the failed initialization result as a
                    // long toast and logs it.
                    String errorMessage = error.toString();
                    Toast.makeText(LiveStreamingWithQualityNewActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                    Log.d("errorMessage:", errorMessage);
                }
            };
            // Initialization is asynchronous; the listener above is called once the YouTube
            // service answers, using the API key from resources.
            youTubePlayerView.initialize(getResources().getString(R.string.MY_API_KEY_2), onInitializedListener);
        }
        videoid = getIntent().getStringExtra("video_id");
        parentid = getIntent().getStringExtra("parent_id");

        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
        // initView must run here, before the profile image, title and chat setup below touch the
        // views it looks up.
        initView();
        activity = this;
        if (savedInstanceState != null) state = savedInstanceState.getInt("State");

        // An empty picture URL shows the grey placeholder at once. Otherwise Ion loads the bitmap
        // asynchronously, and any load error falls back to the same placeholder.
        if (!SharedPreference.getInstance().getLoggedInUser().getProfile_picture().equals("")) {
            Ion.with(this)
                    .load(SharedPreference.getInstance().getLoggedInUser().getProfile_picture())
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e == null) {
                                ivAdmin.setImageBitmap(result);
                            } else {
                                ivAdmin.setImageResource(R.drawable.profile_grey);
                            }
                        }
                    });
        } else {
            ivAdmin.setImageResource(R.drawable.profile_grey);
        }

        // Reached on both player paths, so the "data" extra must be a Video here even when
        // YT_FILE_URL was supplied.
        ibt_frag_watch_title.setText(data.getTitle());
        ibt_frag_watch_subtitle.setText(data.getDescription());
        // An empty chat node turns chat and the live count off entirely. fireBaseOperation must
        // come before any pull-to-refresh, and getLiveCount must come before onResume calls
        // SetLiveCount(1).
        if (!data.getChat_node().isEmpty()) {
            fireBaseOperation();
            getLiveCount();
            tvlivecount.setVisibility(View.VISIBLE);
            // Picks the chat layout for the orientation the screen starts in: landscape uses the
            // overlay chat, and portrait uses the docked chat with the details.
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
                // An is_live value of "1" shows the subtitle card and relabels the heading; any
                // other value hides the card.
                if (data.getIs_live().equals("1")) {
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
            tvlivecount.setVisibility(View.GONE);
            tvHeading.setVisibility(View.GONE);
            llChat.setVisibility(View.GONE);
            if (data.getIs_live().equals("1")) {
                ibt_single_sub_vd_RL.setVisibility(View.VISIBLE);
                tvHeading.setText("Live Chat");
            } else {
                ibt_single_sub_vd_RL.setVisibility(View.GONE);
            }
            trans_llChat.setVisibility(View.GONE);
        }

        // Tapping the video area closes the speed settings panel when it is open.
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
                try {
                    if (isSetExpanded) {
                        ViewAnimation.expand(recyclerChat, new ViewAnimation.AnimListener() {
                            @Override
                            public void onFinish() {
                                // Scrolls to the newest message only after the expand animation
                                // finishes, and only when there are messages, since an empty list
                                // has no last position.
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
                } catch (Exception ex) {

                }
            }
        });
        close_settingOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setting_option.setVisibility(View.GONE);
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Performs a blocking HTTP GET with a fixed desktop browser user agent and returns the
     * response body. Lines are appended without separators, so "a\nb" comes back as "ab". The
     * stream is closed and the connection manager shut down even when reading fails; an exception
     * from execute is thrown before the try.
     */
    public String DownloadText(String URL) throws IOException {
        DefaultHttpClient httpClient = new DefaultHttpClient();

        httpClient.getParams().setParameter("http.useragent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:8.0.1)");
        HttpGet httpget = new HttpGet(URL);
        HttpResponse response = httpClient.execute(httpget);
        HttpEntity entity = response.getEntity();
        InputStream is = entity.getContent();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            is.close();
            httpClient.getConnectionManager().shutdown();
        }

        return sb.toString();
    }


    private void youTubeExtractorNew(String file_url) {
        // The handler binds to the calling thread's looper, and the background task only posts
        // back to it, so the extractor is created and started on the calling thread.
        final Handler youtubeHandler = new Handler();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                youtubeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        @SuppressLint("StaticFieldLeak") YouTubeExtractor mExtractor = new YouTubeExtractor(LiveStreamingWithQualityNewActivity.this) {
                            @Override
                            public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {

                                // Catch here the link of the video
                                if (ytFiles == null) return;

                                // ytFiles maps itag to file, and keyAt walks the keys in ascending
                                // order. A failing entry is logged without stopping the loop.
                                for (int i = 0, itag = 0; i < ytFiles.size(); i++) {
                                    try {
                                        itag = ytFiles.keyAt(i);
                                        // Only itag 18 is logged
                                        YtFile ytFile = ytFiles.get(itag);

                                        if (itag == 18 && ytFile.getUrl() != null && !ytFile.getUrl().isEmpty()) {
                                            Log.e("TAG", "YT_FILE_URL" + ytFile.getUrl());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        };

                        mExtractor.extract(file_url, true, true);
                    }
                });
            }
        });

    }

    /**
     * Called on the handler's thread with the extracted data, which it only logs.
     */
    public void setupVideoPlayer(YoutubeVideoData youtubeVideoData) {
        Log.e(TAG, "setupVideoPlayer" + youtubeVideoData.toString());
    }

    private void youTubeExtractor(String file_url) {
        // Runs the new extractor off the main thread. An ExtractionException falls back to the old
        // extractor, and a failure there is only logged. A null result from either extractor posts
        // nothing. Results pass through the shared videoData field, which the posted runnable
        // reads.
        final Handler youtubeHandler = new Handler();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    videoData = youtubeJExtractor.extract(file_url);
                    if (videoData != null) {
                        Log.d(TAG, "run: " + videoData.toString());
                        youtubeHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                setupVideoPlayer(videoData);
                            }
                        });
                    }
                } catch (ExtractionException extractionException) {
                    Log.d(TAG, "run: YOUTUBEJEXTRACTOROLD" + extractionException.getMessage());
                    // Fall back to the old extractor
                    try {
                        videoData = youtubeJExtractorOld.extract(file_url);
                        if (videoData != null) {
                            youtubeHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setupVideoPlayer(videoData);
                                }
                            });
                        }
                    } catch (Exception se) {
                        youtubeHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "run: NO_EXTRACTOR_FOUND" + extractionException.getMessage());
                            }
                        });
                        se.printStackTrace();
                    }
                } catch (YoutubeRequestException requestException) {
                    // A request failure posts an empty runnable and logs the message; no fallback
                    // extractor is tried for it.
                    youtubeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    Log.d("---", "run: " + requestException.getMessage());
                }
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    // Hide a Landscape Screen UI

    private void hideSystemUI() {
        // Enables regular immersive mode.
        // For "lean back" mode, remove SYSTEM_UI_FLAG_IMMERSIVE.
        // Or for "sticky immersive," replace it with SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    // Shows the system bars by removing all the flags
    // except for the ones that make the content appear under the system bars.
    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Runs only for configuration changes this activity handles itself, and applies the layout for
     * the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // code for landscape mode
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            if (data.getIs_live().equals("1")) {
                ibt_single_sub_vd_RL.setVisibility(View.VISIBLE);
                tvHeading.setText("Live Chat");
            } else {
                ibt_single_sub_vd_RL.setVisibility(View.GONE);
            }
            if (ivChat.isSelected()) {
                trans_llChat.setVisibility(View.VISIBLE);
            } else {
                trans_llChat.setVisibility(View.GONE);
            }
            // Runs after the is_live block, so with a chat node the subtitle card ends up hidden
            // in landscape whatever is_live says. The overlay follows ivChat's selected state, and
            // without a chat node every chat view is hidden.
            if (!data.getChat_node().isEmpty()) {
                ivChat.setVisibility(View.VISIBLE);
                llChat.setVisibility(View.GONE);
                ibt_single_sub_vd_RL.setVisibility(View.GONE);
                trans_llChat.setVisibility(ivChat.isSelected() ? View.VISIBLE : View.GONE);
            } else {
                ivChat.setVisibility(View.GONE);
                llChat.setVisibility(View.GONE);
                trans_llChat.setVisibility(View.GONE);
            }

            // The top panel shows only once videoIsPlaying has been set after playback started;
            // until then panel4 is shown instead.
            if (videoIsPlaying) {
                panel.setVisibility(View.VISIBLE);
                panel4.setVisibility(View.GONE);
            } else {
                panel.setVisibility(View.GONE);
                panel4.setVisibility(View.VISIBLE);
            }

            Helper.enableScreenShot(LiveStreamingWithQualityNewActivity.this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoLayout.setLayoutParams(params);
        } else {
            // Portrait: leaves full screen, hides the chat toggle, shows the docked chat only when
            // there is a chat node, and gives the video a fixed height.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (data.getIs_live().equals("1")) {
                ibt_single_sub_vd_RL.setVisibility(View.VISIBLE);
                tvHeading.setText("Live Chat");
            } else {
                ibt_single_sub_vd_RL.setVisibility(View.GONE);
            }

            ivChat.setVisibility(View.GONE);
            if (!data.getChat_node().isEmpty()) {
                llChat.setVisibility(View.VISIBLE);
                trans_llChat.setVisibility(View.GONE);
            } else {
                llChat.setVisibility(View.GONE);
                trans_llChat.setVisibility(View.GONE);
            }

            panel.setVisibility(View.GONE);
            panel4.setVisibility(View.VISIBLE);

            Helper.enableScreenShot(LiveStreamingWithQualityNewActivity.this);
            // Converts 250 dp to pixels, rounding to nearest. At density 2.0 this gives 250*2+0.5
            // = 500.5, cast to 500; at density 2.625 it gives 656.25+0.5 = 656.75, cast to 656.
            int px = (int) (250 * getResources().getDisplayMetrics().density + 0.5f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
            videoLayout.setLayoutParams(params);
        }
    }


    public void loadMessage() {

        // The window grows with each refresh. Page 1 asks for the last 10 messages, page 2 for the
        // last 20, page 3 for the last 30. Its listener replaces the one before, and arrChat is
        // rebuilt from scratch on every callback.
        chatQuery.removeEventListener(chatListener);
        // Firebase orders children by key by default, and push keys sort by creation time, so
        // limitToLast returns the newest messages. The listener fires once with the current data
        // and again on every later change.
        chatQuery = mFirebaseDatabaseReference.limitToLast(currentPage * TOTAL_ITEM_TO_LOAD);
        chatListener = chatQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                arrChat.clear();
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                    try {
                        // With chat_access "0", a user sees their own non-admin messages, messages
                        // whose original belongs to them, and admin messages that have no
                        // original. With "1", experts see everything and everyone else gets the
                        // "0" rule. Any other value shows all messages. A message that throws, for
                        // example one with a null type or id, is skipped while the rest still
                        // load.
                        chatPojo message = messageSnapshot.getValue(chatPojo.class);
                        appPermissionHitResponse = SharedPreference.getInstance().getAppPermissionHitData();
                        if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("0")) {
                            if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin"))
                                    || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())))
                                arrChat.add(message);
                            else if (message.getType().equals("admin") && message.getOriginal() == null) arrChat.add(message);
                        } else if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("1")) {
                            if (SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1")) {
                                arrChat.add(message);
                            } else if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin"))
                                    || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())))
                                arrChat.add(message);
                            else if (message.getType().equals("admin") && message.getOriginal() == null) arrChat.add(message);
                        } else {
                            arrChat.add(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Both adapters render arrChat, so both must be notified.
                chatAdapter.notifyDataSetChanged();
                chatAdapter1.notifyDataSetChanged();

                // Keeps the reader in place after an older page is loaded, on the pull's own
                // answer only. On page 2 the window holds the last 20 messages, so index 10 is the
                // first message of the previously shown 10. This holds exactly only when the access
                // filter dropped nothing.
                if (swipeRefreshLayout.isRefreshing()) {
                    linearLayoutManager.scrollToPositionWithOffset(TOTAL_ITEM_TO_LOAD, 0);
                    linearLayoutManager1.scrollToPositionWithOffset(TOTAL_ITEM_TO_LOAD, 0);
                }
                // Clears the spinner on every delivery, including later live updates that arrive
                // without a pull.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void fireBaseOperation() {
        // Chat messages live under a fixed root node followed by this video's chat node.
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("edusquadz/" + data.getChat_node());
        ivSend = findViewById(R.id.iv_send);
        trans_iv_send = findViewById(R.id.trans_iv_send);
        etMessage = findViewById(R.id.et_message);
        chat_massage = findViewById(R.id.chat_massage);

        // Sends from the docked input. The time uses the 12-hour "hh:mm aa" pattern, so 14:05
        // becomes "02:05 PM" in an English locale. Only an exactly empty field is rejected, so
        // whitespace alone is sent. push creates a new unique key, so messages never overwrite
        // each other.
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
                String date = dateFormat.format(cal.getTime());
                if (!etMessage.getText().toString().equals("")) {
                    chatPojo message = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), etMessage.getText().toString(), SharedPreference.getInstance().getLoggedInUser().getName(), date, "1", SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), "user");
                    mFirebaseDatabaseReference.push().setValue(message);
                    etMessage.setText("");
                } else {
                    Helper.showSnackBar(ivSend, "Please enter your query first.");
                }
            }
        });
        // Same as the docked send, but reads the overlay input; both inputs write to the same chat
        // node.
        trans_iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
                String date = dateFormat.format(cal.getTime());
                if (!chat_massage.getText().toString().equals("")) {
                    chatPojo message = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), chat_massage.getText().toString(), SharedPreference.getInstance().getLoggedInUser().getName(), date, "1", SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), "user");
                    mFirebaseDatabaseReference.push().setValue(message);
                    chat_massage.setText("");
                } else {
                    Helper.showSnackBar(trans_iv_send, "Please enter your query first.");
                }
            }
        });
        // Both adapters share arrChat and differ only in the mode string passed to ChatAdapter, so
        // one list drives the docked and overlay views.
        arrChat.clear();
        chatAdapter = new ChatAdapter(this, "", arrChat);
        chatAdapter1 = new ChatAdapter(this, "trans", arrChat);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerChat.setLayoutManager(linearLayoutManager);
        recyclerChat.setAdapter(chatAdapter);
        trans_recycler_view.setLayoutManager(linearLayoutManager1);
        trans_recycler_view.setAdapter(chatAdapter1);

        // Each pull widens the window by one page. loadMessage swaps in the larger query, and its
        // listener clears the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                Log.e(TAG, "OnRefresh");
                currentPage++;
                loadMessage();
            }
        });
        // First page: the newest 10 messages.
        chatQuery = mFirebaseDatabaseReference.limitToLast(TOTAL_ITEM_TO_LOAD);
        chatListener = chatQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                arrChat.clear();
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                    try {
                        // Applies the same access rule as loadMessage, for the first page.
                        chatPojo message = messageSnapshot.getValue(chatPojo.class);
                        appPermissionHitResponse = SharedPreference.getInstance().getAppPermissionHitData();
                        if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("0")) {
                            if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin"))
                                    || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())))
                                arrChat.add(message);
                            else if (message.getType().equals("admin") && message.getOriginal() == null) arrChat.add(message);
                        } else if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("1")) {
                            if (SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1")) {
                                arrChat.add(message);
                            } else if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin"))
                                    || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())))
                                arrChat.add(message);
                            else if (message.getType().equals("admin") && message.getOriginal() == null) arrChat.add(message);
                        } else {
                            arrChat.add(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                chatAdapter.notifyDataSetChanged();
                chatAdapter1.notifyDataSetChanged();
                // Scrolls both lists toward the end only when there are at least two messages;
                // unlike loadMessage, this first-page listener keeps no refresh offset.
                if (arrChat.size() > 1) {
                    trans_recycler_view.smoothScrollToPosition(arrChat.size());
                    recyclerChat.smoothScrollToPosition(arrChat.size());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Toggles the landscape chat overlay. ivChat starts selected from initView, so the overlay
        // is shown by default.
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
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * With 1, writes the user's presence entry under their id on this video's online node, stamped
     * with "MMM dd, yyyy, hh:mm:ss aa". Keying by id makes repeated resumes overwrite one entry
     * instead of adding more. Any other value removes that entry through a fresh reference to the
     * same path, so only the 1 case needs getLiveCount to have run.
     */
    public void SetLiveCount(int onOffValue) {
        if (onOffValue == 1) {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy, hh:mm:ss aa");
            String date = dateFormat.format(cal.getTime());
            chatPojo message = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getLoggedInUser().getName(), SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), SharedPreference.getInstance().getLoggedInUser().getMobile(), date);
            mFirebaseDatabaseReferenceLive.child(SharedPreference.getInstance().getLoggedInUser().getId()).setValue(message);
        } else {
            FirebaseDatabase mFirebaseInstance = FirebaseDatabase.getInstance();
            DatabaseReference mFirebaseDatabase = mFirebaseInstance.getReference().child("edusquadz/ONLINE_STUDENTS/" + data.getId());
            mFirebaseDatabase.child(SharedPreference.getInstance().getLoggedInUser().getId()).removeValue();
        }
    }

    /**
     * Each change to the online node sets Livecount to its number of children, one per present
     * user, and updates the label.
     */
    private void getLiveCount() {
        mFirebaseDatabaseReferenceLive = FirebaseDatabase.getInstance().getReference().child("edusquadz/ONLINE_STUDENTS/" + data.getId());
        liveCountListener = mFirebaseDatabaseReferenceLive.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Livecount = dataSnapshot.getChildrenCount();
                tvlivecount.setText("Live count:" + Livecount);
                Log.e("onDataChange, count=", String.valueOf(Livecount));
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }


    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls return it. onCreate does not run again,
        // so the fields and views filled from the old intent stay as they are.
        super.onNewIntent(intent);
        releasePlayer();
        shouldAutoPlay = true;
        clearResumePosition();
        Log.e(TAG, "onNewIntent");
        setIntent(intent);

    }

    /**
     * ctx is assigned in initView, so this returns null before onCreate reaches that call.
     */
    public Context getCtx() {
        return ctx;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the end-of-video panel on every return to the screen.
        panel1.setVisibility(View.GONE);
        // Re-adds presence on every resume, matching the removal in onPause, so the count follows
        // users who have the screen in the foreground. The chat-node guard matches the condition
        // under which getLiveCount created the live reference.
        if (!data.getChat_node().isEmpty()) SetLiveCount(1);
        setUserOnline();
    }

    /**
     * Writes on every resume of a video with a chat node, with its own reference, so the chat
     * reference stays as it is.
     */
    private void setUserOnline() {
        if (!data.getChat_node().isEmpty()) {
            try {
                // Writes to a separate root from the chat and online-count nodes, through its own
                // local reference.
                DatabaseReference mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("EduSquadz_Live/" + data.getChat_node());
                // Five separate setValue calls rather than one update, so a reader can briefly see
                // some of these fields without the others.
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
        // Removes this user's presence entry whenever the screen leaves the foreground.
        if (!data.getChat_node().isEmpty()) SetLiveCount(0);
    }

    @Override
    public void onStop() {
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // chatQuery is set only by fireBaseOperation, which onCreate always runs together with
        // getLiveCount, so a non-null chatQuery means both listeners exist. The chat listener
        // removed is the current one after any paging.
        if (chatQuery != null) {
            chatQuery.removeEventListener(chatListener);
            mFirebaseDatabaseReferenceLive.removeEventListener(liveCountListener);
        }
        releaseAdsLoader();
        super.onDestroy();
    }

    // Permission request handling.

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission result is checked; a denial shows a toast and closes the
        // screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            showToast(R.string.storage_permission_denied);
            finish();
        }
    }

    // Internal methods.
    private void initView() {
        // Looks up views and creates the extractors and main handler; onCreate calls it before the
        // chat setup, which needs recyclerChat, swipeRefreshLayout and ivChat.
        ibt_single_sub_vd_RL = findViewById(R.id.ibt_single_sub_vd_RL);
        detailLL = findViewById(R.id.detailLL);

        debugTextView = findViewById(R.id.debug_text_view_new);

        recyclerChat = findViewById(R.id.recycler_view);
        trans_recycler_view = findViewById(R.id.trans_recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        llChat = findViewById(R.id.linearLayout);
        ivChat = findViewById(R.id.live_chat_image);
        ctx = this;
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
        ivChat.setSelected(true);
        qualityIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    private void showToast(String message) {
        // Shows a long toast through the application context, which does not hold on to this
        // activity.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        // An override extension takes precedence over the URI, so "m3u8" becomes ".m3u8" and is
        // inferred as HLS. Each branch builds through mediaDataSourceFactory, which must already
        // be set, and any other content type throws.
        @C.ContentType int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri): Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_SS:
                return new SsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    private void releaseAdsLoader() {
        if (imaAdsLoader != null) {
            try {
                // Looks the IMA loader class up by name, so this code compiles without the IMA
                // extension. Any reflection failure is rethrown as an IllegalStateException, and
                // the fields are cleared only after a successful release.
                @SuppressWarnings("unchecked")
                Class<AdsLoader> loaderClass =
                        (Class<AdsLoader>)
                                Class.forName("com.google.android.exoplayer2.ext.ima.ImaAdsLoader");
                loaderClass.getMethod("release").invoke(imaAdsLoader);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            imaAdsLoader = null;
            loadedAdTagUri = null;
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving; isOnBackpress is set only
        // when back actually leaves the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            closeFullscreenDialog();
        } else {
            isOnBackpress = true;
            super.onBackPressed();
        }
    }

    private void closeFullscreenDialog() {
    }

    private void initializePlayer() {
    }

    private void releasePlayer() {


    }

    @Override
    protected void attachBaseContext(Context base) {
        // A language preference of 2 selects "hi" and any other value selects "en". The wrapped
        // context is used only above API 25 (N_MR1); older versions get the base context
        // unchanged.
        String languageCode = SharedPreference.getInstance().getInt("language") == 2 ? "hi" : "en";

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
        {
            super.attachBaseContext(CustomContextWrapper.wrap(base, languageCode));
        } else {
            super.attachBaseContext(base);
        }


    }

}
