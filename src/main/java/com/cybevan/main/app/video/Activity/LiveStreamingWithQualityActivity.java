/*
 * Plays a video from an intent-supplied URL in ExoPlayer beside a Firebase chat and a live viewer
 * count for the Video passed in the intent. onCreate reads the extras, binds views through
 * initView, and wires the chat (fireBaseOperation) and viewer counter (getLiveCount) only when the
 * video has a chat node. initializePlayer then builds the player and the media source. The player
 * is created and released across onStart/onResume and onPause/onStop, with releasePlayer saving
 * the window and position that initializePlayer seeks back to. Chat messages fill one shared list,
 * arrChat, shown by a portrait panel and a landscape overlay; onConfigurationChanged switches
 * between them.
 */
package com.cybevan.main.app.video.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybevan.main.app.Common.SetThemeDynamic;
import com.cybevan.main.app.CustomContextWrapper;
import com.cybevan.main.app.CustomViews.ExoSpeedDemo.EventLogger;
import com.cybevan.main.app.CustomViews.ExoSpeedDemo.TrackSelectionDialog;
import com.cybevan.main.app.Model.Comment;
import com.cybevan.main.app.Model.Video;
import com.cybevan.main.app.OfflineYoutubePlayer.PlayerActivityNew;
import com.cybevan.main.app.Practice.Modal.MetaData;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Response.AppPermissionHitResponse;
import com.cybevan.main.app.Utils.CybeVan;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.Utils.ViewAnimation;
import com.cybevan.main.app.service.SensorService;
import com.cybevan.main.app.video.Adapter.ChatAdapter;
import com.cybevan.main.app.video.Adapter.SeeAllVideosAdpater;
import com.cybevan.main.app.video.Model.chatPojo;
import com.cybevan.main.app.youtubejextractor.YoutubeJExtractor;
import com.cybevan.main.app.youtubejextractor.YoutubeJExtractorOld;
import com.cybevan.main.app.youtubejextractor.models.youtube.videoData.YoutubeVideoData;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.DebugTextViewHelper;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is registered as the controller's visibility listener through
 * setControllerVisibilityListener(this). Player state, error and track events go to the inner
 * PlayerEventListener, which initializePlayer adds to each new player.
 */
public class LiveStreamingWithQualityActivity extends AppCompatActivity implements Player.EventListener,
        PlayerControlView.VisibilityListener {

    /**
     * Chat page size. The chat query asks for limitToLast(currentPage * TOTAL_ITEM_TO_LOAD), so on
     * page 3 it requests the last 30 messages. It is also the row that loadMessage scrolls to
     * after a pull-to-refresh.
     */
    private static final int TOTAL_ITEM_TO_LOAD = 10;
    private final boolean fullscreen = false;
    private final boolean loading = true;
    private final boolean isActivityLive = false;
    /**
     * videoid, type and parentid come from the "video_id", "type" and "parent_id" extras in
     * onCreate; type decides whether this screen stays open or hands off to the all-videos screen.
     */
    public String videoid, VIDEO_ID = "", type, parentid, apiType;
    public int visibleThreshold = 5;
    public int firstVisibleItem, visibleItemCount, totalItemCount;
    public int previousTotalItemCount;
    public LinearLayout detailLL;
    Video video;
    List<Comment> commentList = new ArrayList<>();
    public String id;
    public LinearLayout comment_layout, likeClickRL, taggedpeopleLL;
    /**
     * state is 1 in landscape and 0 in portrait when a chat node exists, and otherwise keeps any
     * "State" value from the saved bundle. When videoTimeMS is nonzero, initializePlayer seeks to
     * that many milliseconds after prepare.
     */
    int state, videoTimeMS;
    /**
     * true means the next tap on chat_dropdown expands the portrait chat list; false means it
     * collapses it.
     */
    Boolean isSetExpanded = true;
    Context context;
    EditText etMessage;
    ImageView ivSend;
    /**
     * Set only when the "YT_FILE_URL" extra is non-null and non-empty; initializePlayer reads the
     * extra directly rather than this field.
     */
    String url;
    EventLogger eventLogger;
    YoutubeJExtractor youtubeJExtractor;
    YoutubeJExtractorOld youtubeJExtractorOld;
    PlayerView simpleExoPlayerView;
    SimpleExoPlayer player;
    Button retryButton;
    LinearLayout debugRootView;
    ArrayList<Video> relatedVideoList;
    TextView debugTextView;
    MediaSource mediaSource;
    AppPermissionHitResponse appPermissionHitResponse;
    private LinearLayout loadingLL;
    private Handler mainHandler;
    YouTubePlayer.OnInitializedListener onInitializedListener;
    MetaData metaData;
    ChatAdapter chatAdapter;
    ChatAdapter chatAdapter1;
    private RecyclerView recyclerChat;
    /**
     * One list backs both chatAdapter and chatAdapter1. Every Firebase snapshot clears it and
     * refills it, so both lists always show the same filtered messages.
     */
    ArrayList<chatPojo> arrChat = new ArrayList<>();
    public String taggedPeopleIdsAdded, taggedPeopleIdsRemoved;
    View decorView;
    int count = 0;
    ImageButton dropdown_button;
    RelativeLayout chat_dropdown;
    EditText chat_massage;
    private RecyclerView trans_recycler_view;
    public LinearLayout trans_llChat;
    View ll_parent;
    public RelativeLayout setting_option;
    ImageView ivAdmin, trans_iv_send;
    Activity activity;
    TextView speedTV;
    View layoutManager;
    /**
     * Last speed label picked in showSpeedOptions, such as "1.5x", including the trailing x.
     */
    String speedx = "";
    public TextView speed_0_5, speed_1, speed_1_5, speed_2, speed_0_25;
    SharedPreference sharedPreference = SharedPreference.getInstance();
    LinearLayoutManager linearLayoutManager1;
    SwipeRefreshLayout swipeRefreshLayout;
    private CardView ibt_single_sub_vd_RL;
    private TextView tvlivecount;
    ImageView ivChat;
    public LinearLayout llChat;
    LinearLayoutManager linearLayoutManager;
    RelativeLayout videoLayout;
    boolean status = false;
    String videoID = "";
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * resumeWindow and resumePosition are filled by updateResumePosition just before a release and
     * reset to C.INDEX_UNSET/C.TIME_UNSET by clearResumePosition. Before either runs, resumeWindow
     * holds the int default 0, so the first prepare seeks to window 0 at 0 ms.
     */
    private long resumePosition;
    private int resumeWindow;
    /**
     * Number of child entries under the ONLINE_STUDENTS node for this video, updated by the
     * getLiveCount listener.
     */
    long Livecount;
    /**
     * Both references are set only when the video has a chat node. mFirebaseDatabaseReference is
     * the message list; mFirebaseDatabaseReferenceLive is the presence list read by getLiveCount
     * and written by SetLiveCount.
     */
    private DatabaseReference mFirebaseDatabaseReference;
    private DatabaseReference mFirebaseDatabaseReferenceLive;
    /**
     * loadMessage swaps these for a larger query. Keeping the current pair lets it remove the old
     * listener first and lets onDestroy detach the last one.
     */
    private Query chatQuery;
    private ValueEventListener chatListener, liveCountListener;
    /**
     * Built once in onCreate, with userAgent already set; every media source built in this class
     * reads through it.
     */
    private DataSource.Factory mediaDataSourceFactory;
    public LinearLayout writecommentLL;
    private TextView ibt_frag_watch_title, ibt_frag_watch_subtitle;

    /**
     * Set by onPlayerError for any error other than falling behind the live window, and cleared
     * when initializePlayer prepares again. updateButtonVisibilities shows the retry button while
     * it is true.
     */
    private boolean inErrorState;
    /**
     * Compared by reference in onTracksChanged, so the unsupported-video toast fires once per new
     * set of track groups, not on every selection change. It is reset to null for each new player.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    private boolean isShowingTrackSelectionDialog;
    private DebugTextViewHelper debugViewHelper;

    private static final String TAG = "LiveStreaming";

    /**
     * Buffer bounds in milliseconds for loadControl: keep 2 to 5 s buffered, start playback after
     * 1.5 s, and resume after a rebuffer once 2 s are available.
     */
    public static final int MIN_BUFFER_DURATION = 2000;
    public static final int MAX_BUFFER_DURATION = 5000;
    public static final int MIN_PLAYBACK_START_BUFFER = 1500;
    public static final int MIN_PLAYBACK_RESUME_BUFFER = 2000;

    /**
     * Rebuilt with each new player and set to null by releasePlayer. Code that reads it, such as
     * the quality dialog and onTracksChanged, only works while a player exists.
     */
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    public String commentText, last_comment_id, errorMessage;
    /**
     * Play-when-ready flag carried across releases. releasePlayer copies it from the player, and
     * initializePlayer applies it to the next one; onNewIntent forces it back to true.
     */
    private boolean shouldAutoPlay;

    SeeAllVideosAdpater relatedVideoAdapter;

    private int width, height;

    YoutubeVideoData videoData;

    private ScheduledExecutorService executorService;
    private String userAgent;
    private Button close_settingOption;
    private ImageView qualityIV, shareVideoIV;
    private ViewGroup adOverlayViewGroup;
    private YouTubePlayer youTubePlayer;

    public static String youtubevalidation(String url) {
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|\u200C\u200B%2Fvideos%2F|embed%2\u200C\u200BF|youtu.be%2F|%2Fv%2\u200C\u200BF)[^#\\&\\?\\n]*";
        String[] parts = url.trim().split("\\s+");
        Log.d("Youtube Validation", "Enter");
        Log.d("String", parts[0]);
        Pattern compiledPattern = Pattern.compile(pattern, Pattern.MULTILINE);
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
     * Only source errors are inspected. The loop walks the cause chain, so a
     * BehindLiveWindowException wrapped at any depth still counts; onPlayerError uses this to
     * restart at the live edge instead of showing retry.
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
     * true plugs in the shared PlayerActivityNew.BANDWIDTH_METER, so loads feed bandwidth
     * estimates; false passes null and no meter is attached.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? PlayerActivityNew.BANDWIDTH_METER : null);
    }

    /**
     * Uses userAgent, which onCreate sets before the first call; a call made before that would
     * send a null user agent.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    /**
     * DefaultDataSourceFactory serves file, asset and content URIs itself and hands http(s) URIs
     * to the HTTP factory built here, both sharing the same bandwidth meter.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        setContentView(R.layout.activity_live_streaming_with_quality);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Helper.enableScreenShot(this);
        // Must run before buildDataSourceFactory below, because the HTTP factory captures
        // userAgent when it is built.
        userAgent = Util.getUserAgent(this, getResources().getString(R.string.app_name));

        this.mediaDataSourceFactory = buildDataSourceFactory( /* useBandwidthMeter= */
                true);
        // The "type" extra must be present, or equals throws. "videoall" forwards the full intent
        // to the all-videos screen and finishes, and the return skips the rest of the setup, which
        // needs a Video.
        type = getIntent().getStringExtra("type");
        if (type.equals("videoall")) {
            metaData = (MetaData) getIntent().getSerializableExtra("data");
            // This screen reads a Video; the all-videos screen shows a MetaData.
            startActivity(new Intent(getIntent()).setClass(this, LiveStreamingWithQualityActivityAll.class));
            finish();
            return;
        } else {
            video = (Video) getIntent().getSerializableExtra("data");
        }
        relatedVideoList = (ArrayList<Video>) getIntent().getSerializableExtra("video_list");
        id = getIntent().getStringExtra("url");
        // The extra is read twice: the null check and the emptiness check both call
        // getStringExtra.
        if (getIntent().getStringExtra("YT_FILE_URL") != null && !getIntent().getStringExtra("YT_FILE_URL").isEmpty()) {
            url = getIntent().getStringExtra("YT_FILE_URL");
        }
        videoid = getIntent().getStringExtra("video_id");
        parentid = getIntent().getStringExtra("parent_id");

        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();

        // Every view field used below, such as ivAdmin, tvHeading and llChat, is bound here, so
        // initView must run before them.
        initView();
        shouldAutoPlay = true;
        activity = this;

        if (savedInstanceState != null) {
            state = savedInstanceState.getInt("State");
        }

        // getLoggedInUser and its picture must be non-null. An empty picture or a failed Ion load
        // both fall back to the grey placeholder; a successful load sets the bitmap on ivAdmin
        // when the callback fires.
        if (!SharedPreference.getInstance().getLoggedInUser().getProfile_picture().equals("")) {
            Ion.with(this)
                    .load(SharedPreference.getInstance().getLoggedInUser().getProfile_picture())
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e == null)
                                ivAdmin.setImageBitmap(result);
                            else
                                ivAdmin.setImageResource(R.drawable.profile_grey);
                        }
                    });
        } else
            ivAdmin.setImageResource(R.drawable.profile_grey);

        ibt_frag_watch_title.setText(video.getTitle());
        ibt_frag_watch_subtitle.setText(video.getDescription());

        // Chat-enabled videos start the message and viewer listeners, then set the first layout
        // from the current orientation. Landscape hides details, heading and portrait chat and
        // shows the overlay. Portrait shows details and the portrait chat, plus the card and "Live
        // Chat" heading when is_live is "1".
        if (!video.getChat_node().isEmpty()) {
            fireBaseOperation();
            getLiveCount();
            tvlivecount.setVisibility(View.VISIBLE);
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
                if (video.getIs_live().equals("1")) {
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
            // Without a chat node, the counter, heading and both chat panels are hidden; only the
            // live card depends on is_live.
            tvlivecount.setVisibility(View.GONE);
            tvHeading.setVisibility(View.GONE);
            llChat.setVisibility(View.GONE);
            if (video.getIs_live().equals("1")) {
                ibt_single_sub_vd_RL.setVisibility(View.VISIBLE);
                tvHeading.setText("Live Chat");
            } else {
                ibt_single_sub_vd_RL.setVisibility(View.GONE);
            }
            trans_llChat.setVisibility(View.GONE);
        }

        // Tapping the video area hides the settings panel if it is open; exceptions are swallowed.
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (setting_option.getVisibility() == View.VISIBLE)
                        setting_option.setVisibility(View.GONE);
                } catch (Exception ex) {

                }
            }
        });

        chat_dropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Expanding animates recyclerChat open and then scrolls to the newest message,
                    // skipping the scroll when arrChat is empty so no negative index is used.
                    if (isSetExpanded) {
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
                } catch (Exception ex) {
                }
            }
        });


        close_settingOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setting_option.setVisibility(View.GONE);
                } catch (Exception e) {

                }
            }
        });

        // On a fresh create, player is still null, so this branch always runs. On API above 23,
        // onStart then calls initializePlayer again; with the player already built, that call only
        // rebuilds and re-prepares the media source.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
            initFullscreenButton();
        }
    }

    public void setupVideoPlayer(YoutubeVideoData youtubeVideo) {
        Log.e(TAG, "setupVideoPlayer" + youtubeVideo.toString());
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Landscape: the window goes fullscreen and videoLayout fills the parent. With a chat
        // node, ivChat is shown, the portrait chat and live card are hidden, and the overlay
        // follows ivChat's selected state. Without one, every chat view is hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);       // In landscape mode the layout changes
            if (video.getIs_live().equals("1")) {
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

            if (!video.getChat_node().isEmpty()) {
                ivChat.setVisibility(View.VISIBLE);
                llChat.setVisibility(View.GONE);
                // Overrides the live-card visibility set a few lines above, so in landscape the
                // card is visible only for live videos without a chat node.
                ibt_single_sub_vd_RL.setVisibility(View.GONE);
                trans_llChat.setVisibility(ivChat.isSelected() ? View.VISIBLE : View.GONE);
            } else {
                ivChat.setVisibility(View.GONE);
                llChat.setVisibility(View.GONE);
                trans_llChat.setVisibility(View.GONE);
            }
            Helper.enableScreenShot(this);
            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            videoLayout.setLayoutParams(param1);

        } else {
            // Portrait: fullscreen is cleared, the overlay toggle is hidden, and the portrait chat
            // shows only when a chat node exists.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);    // In portrait mode the layout changes
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (video.getIs_live().equals("1")) {
                ibt_single_sub_vd_RL.setVisibility(View.VISIBLE);
                tvHeading.setText("Live Chat");
            } else {
                ibt_single_sub_vd_RL.setVisibility(View.GONE);
            }
            ivChat.setVisibility(View.GONE);
            if (!video.getChat_node().isEmpty()) {
                llChat.setVisibility(View.VISIBLE);
                trans_llChat.setVisibility(View.GONE);
            } else {
                llChat.setVisibility(View.GONE);
                trans_llChat.setVisibility(View.GONE);
            }
            Helper.enableScreenShot(this);
            // 220dp rounded to pixels
            final int REQUIRED_SIZE = (int) (getResources().getDisplayMetrics().density * 220 + 0.5f);
            // On a screen with density 2.75, REQUIRED_SIZE is (int)(605 + 0.5) = 605 px, which
            // becomes videoLayout's fixed height.
            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    REQUIRED_SIZE);
            videoLayout.setLayoutParams(param1);
        }

    }

    /**
     * Called from the swipe-refresh handler after currentPage is raised, and needs
     * fireBaseOperation to have set chatQuery. Page 2 asks for the last 20 messages. The new
     * listener applies the same visibility filter as the first one.
     */
    public void loadMessage() {
        // The larger window replaces the listener of the smaller one.
        chatQuery.removeEventListener(chatListener);
        // limitToLast keeps the newest messages, so raising the limit adds older ones at the top
        // of the list.
        chatQuery = mFirebaseDatabaseReference.limitToLast(currentPage * TOTAL_ITEM_TO_LOAD);
        chatListener = chatQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                arrChat.clear();
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                    try {
                        chatPojo message = messageSnapshot.getValue(chatPojo.class);
                        // chat_access "0" shows the user their own non-admin messages, replies
                        // whose original is theirs, and admin messages that are not replies. "1"
                        // does the same except that experts see everything. Any other value shows
                        // all messages.
                        appPermissionHitResponse = SharedPreference.getInstance().getAppPermissionHitData();
                        if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("0")) {
                            if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin"))
                                    || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                arrChat.add(message);
                            } else if (message.getType().equals("admin") && message.getOriginal() == null) {
                                arrChat.add(message);
                            }
                        } else if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("1")) {
                            if (SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1")) {
                                arrChat.add(message);
                            } else if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin"))
                                    || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                arrChat.add(message);
                            } else if (message.getType().equals("admin") && message.getOriginal() == null) {
                                arrChat.add(message);
                            }
                        } else {
                            arrChat.add(message);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                chatAdapter.notifyDataSetChanged();
                chatAdapter1.notifyDataSetChanged();
                // After a refresh, the message that was first is now at index 10 when a full page
                // of 10 older messages arrived. Scrolling there with offset 0 keeps the reader
                // where they were instead of jumping to the top.
                if (swipeRefreshLayout.isRefreshing()) {
                    linearLayoutManager.scrollToPositionWithOffset(TOTAL_ITEM_TO_LOAD, 0);
                    linearLayoutManager1.scrollToPositionWithOffset(TOTAL_ITEM_TO_LOAD, 0);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void fireBaseOperation() {
        // All reads and writes for this video's chat go to a child named after its chat node,
        // under a fixed root.
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("edusquadz/" + video.getChat_node());
        ivSend = findViewById(R.id.iv_send);
        trans_iv_send = findViewById(R.id.trans_iv_send);
        etMessage = findViewById(R.id.et_message);
        chat_massage = findViewById(R.id.chat_massage);

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is stamped on the device as "hh:mm aa", for example "03:45 PM". Only an
                // exactly empty field is rejected with a snackbar, so spaces alone are sent.
                // push() gives each message a unique, time-ordered key.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("hh:mm aa");
                String formattedDate = df.format(c.getTime());
                if (!etMessage.getText().toString().equals("")) {
                    chatPojo message = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), etMessage.getText().toString(),
                            SharedPreference.getInstance().getLoggedInUser().getName(), formattedDate, "1", SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), "user");
                    mFirebaseDatabaseReference.push().setValue(message);
                    etMessage.setText("");
                } else {
                    Helper.showSnackBar(ivSend, "Please enter your query first.");
                }

            }
        });

        trans_iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The landscape overlay sends the same message shape from its own text field, so
                // both panels write to the same list.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("hh:mm aa");
                String formattedDate = df.format(c.getTime());
                if (!chat_massage.getText().toString().equals("")) {
                    chatPojo message = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), chat_massage.getText().toString(),
                            SharedPreference.getInstance().getLoggedInUser().getName(), formattedDate, "1", SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), "user");
                    mFirebaseDatabaseReference.push().setValue(message);
                    chat_massage.setText("");
                } else {
                    Helper.showSnackBar(trans_iv_send, "Please enter your query first.");
                }


            }
        });


        // Both adapters share arrChat and differ only in their mode string: "" for the portrait
        // list and "trans" for the overlay. Each gets its own layout manager, because a
        // RecyclerView cannot share one.
        arrChat.clear();
        chatAdapter = new ChatAdapter(this, "", arrChat);
        chatAdapter1 = new ChatAdapter(this, "trans", arrChat);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerChat.setLayoutManager(linearLayoutManager);
        recyclerChat.setAdapter(chatAdapter);

        trans_recycler_view.setLayoutManager(linearLayoutManager1);
        trans_recycler_view.setAdapter(chatAdapter1);

        // Each pull raises currentPage by one and reloads a larger window; loadMessage turns the
        // spinner off when data arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                Log.e(TAG, "OnRefresh");
                currentPage = currentPage + 1;
                loadMessage();
            }
        });


        // First window: the last 10 messages. This listener stays attached until loadMessage
        // replaces it or onDestroy removes it.
        chatQuery = mFirebaseDatabaseReference.limitToLast(TOTAL_ITEM_TO_LOAD);
        chatListener = chatQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                arrChat.clear();
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                    try {
                        chatPojo message = messageSnapshot.getValue(chatPojo.class);
                        appPermissionHitResponse = SharedPreference.getInstance().getAppPermissionHitData();
                        if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("0")) {
                            if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin"))
                                    || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                arrChat.add(message);
                            } else if (message.getType().equals("admin") && message.getOriginal() == null) {
                                arrChat.add(message);
                            }
                        } else if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("1")) {
                            if (SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1")) {
                                arrChat.add(message);
                            } else if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin"))
                                    || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                arrChat.add(message);
                            } else if (message.getType().equals("admin") && message.getOriginal() == null) {
                                arrChat.add(message);
                            }
                        } else {
                            arrChat.add(message);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                chatAdapter.notifyDataSetChanged();
                chatAdapter1.notifyDataSetChanged();
                // Scrolls both lists toward the newest message after each update, but only once
                // there are at least two messages.
                if (arrChat.size() > 1) {
                    trans_recycler_view.smoothScrollToPosition(arrChat.size());
                    recyclerChat.smoothScrollToPosition(arrChat.size());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // ivChat's selected state is the single switch for the landscape overlay;
        // onConfigurationChanged reads it to restore the overlay after rotation.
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
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 1 writes this user's presence record, keyed by user id, under the video's ONLINE_STUDENTS
     * node; any other value removes it. The write goes through mFirebaseDatabaseReferenceLive, so
     * getLiveCount must have run first, which the chat-node checks in onCreate and onResume
     * ensure.
     */
    public void SetLiveCount(int onOffValue) {
        if (onOffValue == 1) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy, hh:mm:ss aa");
            String formattedDate = df.format(c.getTime());
            chatPojo message = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(),
                    SharedPreference.getInstance().getLoggedInUser().getName()
                    , SharedPreference.getInstance().getLoggedInUser().getProfile_picture()
                    , SharedPreference.getInstance().getLoggedInUser().getMobile(), formattedDate);
            mFirebaseDatabaseReferenceLive.child(SharedPreference.getInstance().getLoggedInUser().getId()).setValue(message);
        } else {
            FirebaseDatabase.getInstance().getReference().child("edusquadz/ONLINE_STUDENTS/" + video.getId()).child(SharedPreference.getInstance().getLoggedInUser().getId())
                    .removeValue();
        }
    }

    private void getLiveCount() {
        mFirebaseDatabaseReferenceLive = FirebaseDatabase.getInstance().getReference().child("edusquadz/ONLINE_STUDENTS/" + video.getId());
        // The viewer count is the number of children under the node, so it includes this user once
        // onResume has written their record.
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

    /**
     * The sentinels make the next initializePlayer skip the seek and prepare with a reset
     * position, which for a live stream means the live edge.
     */
    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Releases the player, turns autoplay back on and clears the resume position. setIntent
        // then makes the next initializePlayer, from onStart or onResume while the player is null,
        // read the new extras.
        releasePlayer();
        shouldAutoPlay = true;
        clearResumePosition();
        Log.e(TAG, "onNewIntent");
        setIntent(intent);
    }


    public Context getCtx() {
        return context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // API 24 and up can show a paused activity in multi-window mode, so there the player lives
        // from onStart to onStop; older versions use onResume/onPause.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }


    private ImageView mFullScreenIcon;
    private FrameLayout mFullScreenButton;
    private boolean mExoPlayerFullscreen = false;

    /**
     * The icon and button ids live in the player's controller layout, so this needs the player
     * view in place. The click toggles on mExoPlayerFullscreen.
     */
    private void initFullscreenButton() {

        mFullScreenIcon = findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mExoPlayerFullscreen)
                    openFullscreenDialog();
                else
                    closeFullscreenDialog();
            }
        });
    }

    private boolean isOnBackpress = false;

    /**
     * Only the orientation request and the icon change here; the layout switch follows in
     * onConfigurationChanged.
     */
    private void openFullscreenDialog() {
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
        mExoPlayerFullscreen = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void closeFullscreenDialog() {
        mExoPlayerFullscreen = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_expand));
    }

    /**
     * Chat page counter, starting at 1 and raised once per swipe refresh; it is never lowered.
     */
    private int currentPage = 1;

    /**
     * Compares the class name against each running service reported by ActivityManager. From
     * Android 8.0, getRunningServices reports only the caller's own services.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes this user's presence record before anything else, matching the removal in
        // onPause.
        if (!video.getChat_node().isEmpty()) {
            SetLiveCount(1);
        }
        // Re-binds the player view and fullscreen button if the view reference was lost.
        if (simpleExoPlayerView == null) {
            simpleExoPlayerView = findViewById(R.id.player_view_new);
            initFullscreenButton();
        }
        // Brings the player back after onPause released it (API 23 and below) or a new intent did.
        if (player == null) {
            initializePlayer();
        }

        // Marks the user online under a separate root, keyed by chat node, with name, picture,
        // token and platform. Any failure is logged.
        setUserOnline();
        // Re-applies landscape if the user was fullscreen, since a resume can bring the activity
        // back in portrait.
        if (mExoPlayerFullscreen) {
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    private void showSpeedOptions() {
        PopupMenu popup = new PopupMenu(LiveStreamingWithQualityActivity.this, speedTV, R.style.Widget_AppCompat_Light_PopupMenu);
        Menu menu = popup.getMenu();

        // Labels read "0.5x" through "2x". The click handler strips the x and parses the rest, so
        // "0.75x" becomes speed 0.75 with pitch 1. Nothing changes when no player exists, and
        // returning false leaves the menu's default handling in place.
        String[] SPEED = new String[]{"0.5", "0.75", "1", "1.5", "2"};
        for (int i = 0; i < SPEED.length; i++) {
            menu.add("" + SPEED[i] + "x");
        }


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String playbackSpeed = item.getTitle().toString();
                if (player != null) {
                    speedx = playbackSpeed;
                    speedTV.setText(playbackSpeed);
                    player.setPlaybackParameters(new PlaybackParameters(Float.valueOf(playbackSpeed.replace("x", "")), 1f));
                }


                return false;
            }
        });

        popup.show();
    }


    private void showQualityOptions() {
        PopupMenu popup = new PopupMenu(LiveStreamingWithQualityActivity.this, qualityIV, R.style.Widget_AppCompat_Light_PopupMenu);
        Menu menu = popup.getMenu();

        String[] QUALITIES = new String[]{"Auto", "144p", "240p", "360p", "480p", "720p", "1080p"};
        for (int i = 0; i < QUALITIES.length; i++) {
            menu.add("" + QUALITIES[i]);
        }


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String quality = item.getTitle().toString();
                if (player != null) {
                    trackSelector.setParameters(trackSelector.buildUponParameters().setMaxAudioBitrate(144).setMaxVideoBitrate(144).setMaxVideoSize(144, 144));
                }


                return false;
            }
        });

        popup.show();
    }


    private void setUserOnline() {
        if (!video.getChat_node().isEmpty()) {
            try {
                // This root differs from the ONLINE_STUDENTS node that the viewer count reads.
                // Each field is a separate setValue call, so a failure partway leaves a partial
                // record.
                DatabaseReference mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("EduSquadz_Live/" + video.getChat_node());
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("online").setValue("true");
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("name").setValue(SharedPreference.getInstance().getLoggedInUser().getName());
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("profile_picture").setValue(SharedPreference.getInstance().getLoggedInUser().getProfile_picture());
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("erp_token").setValue(SharedPreference.getInstance().getLoggedInUser().getDams_tokken());
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("type").setValue("android");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void pausePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    private void startPlayer() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }


    /**
     * caShowPopup is false while showAlertDialog's dialog is open and true again after Yes.
     */
    boolean caShowPopup = true;
    private SensorService mSensorService;


    /**
     * Builds a dialog with a single Yes button that cannot be dismissed by tapping outside,
     * because setCancelable(false) is applied after create.
     */
    private void showAlertDialog(String message, final int TYPE) {
        caShowPopup = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage(message);
        builder.setCancelable(true);

        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        caShowPopup = true;
                        dialog.cancel();
                        if (TYPE == SensorService.TYPE_RECORD_MIRROR) {
                        }
                    }
                });
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.getWindow();

        Helper.enableScreenShot(this);
        alert.show();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Removes the presence record written in onResume, so the viewer count drops while the
        // screen is in the background.
        if (!video.getChat_node().isEmpty()) {
            SetLiveCount(0);
        }
        // Before API 24 there is no multi-window mode, so the player is released as soon as the
        // activity pauses.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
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
        // Listeners exist only when fireBaseOperation and getLiveCount ran, and chatQuery being
        // non-null marks that case, so both are removed together.
        if (chatQuery != null) {
            chatQuery.removeEventListener(chatListener);
            mFirebaseDatabaseReferenceLive.removeEventListener(liveCountListener);
        }
        releaseAdsLoader();
        releasePlayer();
        super.onDestroy();
    }


    /**
     * Reached after Util.maybeRequestReadExternalStoragePermission asked for storage access for a
     * local URI. Only the first result is checked: a grant re-runs initializePlayer, and a denial
     * shows a toast and closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            showToast(R.string.storage_permission_denied);
            finish();
        }
    }


    // Internal methods

    private MergingMediaSource getMergingMediaSource(String videoURL, String audioURL) {
        // Two progressive sources are merged so the video track from one URL plays with the audio
        // track from the other, on one timeline.
        MediaSource vdSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(Uri.parse(videoURL));
        MediaSource audSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(Uri.parse(audioURL));
        return new MergingMediaSource(vdSource, audSource);
    }


    private void initView() {
        ibt_single_sub_vd_RL = findViewById(R.id.ibt_single_sub_vd_RL);
        detailLL = findViewById(R.id.detailLL);
        simpleExoPlayerView = findViewById(R.id.player_view_new);
        loadingLL = findViewById(R.id.loadingLL);
        speedTV = findViewById(R.id.speedTV);
        debugRootView = findViewById(R.id.controls_root_new);
        retryButton = findViewById(R.id.retry_button_new);
        // Retry re-runs initializePlayer, which reuses an existing player or builds a new one and
        // then prepares the source again.
        retryButton.setOnClickListener(view -> initializePlayer());
        debugTextView = findViewById(R.id.debug_text_view_new);
        recyclerChat = findViewById(R.id.recycler_view);
        trans_recycler_view = findViewById(R.id.trans_recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        llChat = findViewById(R.id.linearLayout);
        ivChat = findViewById(R.id.live_chat_image);

        context = this;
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
        shareVideoIV = findViewById(R.id.shareVideoIV);

        // The share button is shown only when the stored "app_id" preference is one of the two
        // listed values.
        if (SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("78") ||
                SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("46"))
            shareVideoIV.setVisibility(View.VISIBLE);
        else
            shareVideoIV.setVisibility(View.GONE);


        setting_option = findViewById(R.id.setting_option);
        speed_0_25 = findViewById(R.id.speed_0_25);
        speed_0_5 = findViewById(R.id.speed_0_5);
        speed_1 = findViewById(R.id.speed_1);
        speed_1_5 = findViewById(R.id.speed_1_5);
        speed_2 = findViewById(R.id.speed_2);
        ivAdmin = findViewById(R.id.iv_admin);

        // The overlay toggle starts selected, so the landscape overlay is visible by default when
        // a chat node exists.
        ivChat.setSelected(true);
        speedTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpeedOptions();
            }
        });
        qualityIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog edits the current trackSelector. Any failure, such as opening it
                    // while no player exists, is logged instead of thrown. The dismiss listener
                    // clears isShowingTrackSelectionDialog.
                    TrackSelectionDialog trackSelectionDialog = TrackSelectionDialog.createForTrackSelector(
                            trackSelector,
                            /* onDismissListener= */ dismissedDialog -> isShowingTrackSelectionDialog = false);
                    trackSelectionDialog.show(getSupportFragmentManager(), /* tag= */ null);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        shareVideoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.shareVideo(video.getId(), SharedPreference.getInstance().getString("id"), SharedPreference.getInstance().getString("topic_id_new"), LiveStreamingWithQualityActivity.this, video.getTitle(), video.getThumbnail_url());
            }
        });

    }

    /**
     * Works in two phases. If no player exists, it builds one, with optional DRM, and attaches the
     * listeners. Then it builds the media source from the intent and prepares it. A player that
     * already exists skips straight to the second phase.
     */
    private void initializePlayer() {
        Intent intent = getIntent();

        boolean needNewPlayer = player == null;
        boolean multiSession = intent.getBooleanExtra("drm_multi_session", false);
        if (needNewPlayer) {

            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();

            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            lastSeenTrackGroupArray = null;
            eventLogger = new EventLogger(trackSelector);

            // DRM is used only when "drm_scheme_uuid" is present. Below API 18 it is reported as
            // unsupported; an unsupported scheme gets its own message. When no session manager
            // results, the method shows a toast and returns with player still null.
            UUID drmSchemeUuid = intent.hasExtra("drm_scheme_uuid")
                    ? UUID.fromString(intent.getStringExtra("drm_scheme_uuid")) : null;
            DefaultDrmSessionManager drmSessionManager = null;
            if (drmSchemeUuid != null) {
                String drmLicenseUrl = intent.getStringExtra("drm_license_url");
                String[] keyRequestPropertiesArray = intent.getStringArrayExtra("drm_key_request_properties");
                int errorStringId = R.string.error_drm_unknown;
                if (Util.SDK_INT < 18) {
                    errorStringId = R.string.error_drm_not_supported;
                } else {
                    try {
                        drmSessionManager = buildDrmSessionManagerV18(drmSchemeUuid, drmLicenseUrl,
                                keyRequestPropertiesArray, multiSession);
                    } catch (UnsupportedDrmException e) {
                        if (e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME) {
                            errorStringId = R.string.error_drm_unsupported_scheme;
                        }
                    }
                }
                if (drmSessionManager == null) {
                    showToast(errorStringId);
                    return;
                }
            }

            boolean preferExtensionDecoders = intent.getBooleanExtra("prefer_extension_decoders", false);
            // useExtensionRenderers always returns false, so this resolves to
            // EXTENSION_RENDERER_MODE_OFF and preferExtensionDecoders has no effect.
            int extensionRendererMode =
                    useExtensionRenderers()
                            ? preferExtensionDecoders
                            ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                            : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
                            : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
            DefaultRenderersFactory renderersFactory =
                    new DefaultRenderersFactory(this, extensionRendererMode);

            // loadControl is a field initializer, so it already exists here and applies the 2 to 5
            // s buffer limits to every player built.
            player =
                    new SimpleExoPlayer.Builder(/* context= */ this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();

            player.addListener(new PlayerEventListener());
            player.setPlayWhenReady(shouldAutoPlay);
            player.addAnalyticsListener(new com.google.android.exoplayer2.util.EventLogger(trackSelector));


            player.getVideoComponent().addVideoListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    Log.e("ON_VIDEO_SIZE_CHANGED", height + "p");
                }

                @Override
                public void onSurfaceSizeChanged(int width, int height) {

                }

                @Override
                public void onRenderedFirstFrame() {

                }
            });
            // Hands the player to the view and makes the activity the controller visibility
            // listener, which onVisibilityChange uses to show or hide the debug controls.
            simpleExoPlayerView.setPlayer(player);
            simpleExoPlayerView.setControllerVisibilityListener(this);
            simpleExoPlayerView.requestFocus();

            ((SurfaceView) simpleExoPlayerView.getVideoSurfaceView()).setSecure(true);

            // Resizes the fast-forward and rewind buttons in the controller layout; if either id
            // is missing, the error is logged and setup continues.
            try {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                simpleExoPlayerView.findViewById(R.id.exo_ffwd).setLayoutParams(param);
                simpleExoPlayerView.findViewById(R.id.exo_rew).setLayoutParams(param);
            } catch (Exception e) {
                e.printStackTrace();
            }

            player.setPlayWhenReady(shouldAutoPlay);

            // The debug helper is stopped and cleared in releasePlayer before the player is
            // released.
            debugViewHelper = new DebugTextViewHelper(player, debugTextView);
            debugViewHelper.start();

            // A video with type "0", is_vod "1" and remaining_time "0" discards the new player at
            // once and returns, so no source is prepared and nothing plays.
            if (video.getVideo_type().equals("0") && video.getIs_vod().equals("1") && video.getRemaining_time().equals("0")) {
                player.stop();
                player.release();
                player = null;
                return;
            }
        }

        Uri[] uris = new Uri[1];
        // Without a file URL there is nothing to play; the details and chat still show.
        if (intent.getStringExtra("YT_FILE_URL") == null) {
            return;
        }
        uris[0] = Uri.parse(intent.getStringExtra("YT_FILE_URL"));

        // An empty or missing "extension" extra makes buildMediaSource infer the type from the URI
        // itself.
        String[] extensions = new String[1];
        extensions[0] = intent.getStringExtra("extension");


        if (Util.maybeRequestReadExternalStoragePermission(this, uris)) {
            // The player will be reinitialized if the permission is granted.
            return;
        }

        // Only one URI is built, so mediaSources holds one entry and the first is taken.
        MediaSource[] mediaSources = new MediaSource[uris.length];
        for (int i = 0; i < uris.length; i++) {
            mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
        }

        mediaSource = mediaSources[0];

        String adTagUriString = intent.getStringExtra("ad_tag_uri");
        Log.d("response", "adTagUriString:" + adTagUriString);
        // A different ad tag releases the old loader so a new one is built. If wrapping the source
        // fails, a toast is shown and the plain source plays without ads. No tag releases any
        // loader left from an earlier intent.
        if (adTagUriString != null) {
            Log.d("response", "adTagUriString:" + "adTagUriString != null");
            Uri adTagUri = Uri.parse(adTagUriString);
            if (!adTagUri.equals(loadedAdTagUri)) {
                releaseAdsLoader();
                loadedAdTagUri = adTagUri;
            }
            try {
                mediaSource = createAdsMediaSource(mediaSource, Uri.parse(adTagUriString));
            } catch (Exception e) {
                showToast(R.string.ima_not_loaded);
            }
        } else {
            releaseAdsLoader();
        }

        // prepare is told to reset the position only when no resume point exists, so the seek just
        // before it is kept.
        boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            player.seekTo(resumeWindow, resumePosition);
        }
        player.prepare(mediaSource, !haveResumePosition, false);
        // After prepare, a nonzero videoTimeMS overrides the resume position, for example 90000
        // starts at 1:30.
        if (videoTimeMS != 0)
            player.seekTo(videoTimeMS);
        inErrorState = false;
        updateButtonVisibilities();
        updateMarqueeTextViewPosition(1);

    }

    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }


    private void updateMarqueeTextViewPosition(int state) {
        switch (state) {
            case 1:
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                int margin = height * 1 / 3;
                params.setMargins(0, margin, 0, 0);
                break;
            case 2:
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }
    }

    /**
     * The extension wins over the URI. "m3u8" becomes ".m3u8" and selects HLS. With no extension,
     * a URI ending in ".mpd" selects DASH; anything not recognised as DASH, SmoothStreaming or HLS
     * plays as a progressive file. The default branch throws for any other content type.
     */
    private MediaSource buildMediaSource(Uri uri, String extension) {

        @C.ContentType
        int type = TextUtils.isEmpty(extension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + extension);
        switch (type) {
            case C.TYPE_DASH:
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
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }


    }

    private void updateButtonVisibilities() {
        // Rebuilds the debug bar with only the retry button, shown when inErrorState is true. The
        // later returns stop early when there is no player or no track info yet.
        debugRootView.removeAllViews();

        retryButton.setVisibility(inErrorState ? View.VISIBLE : View.GONE);
        debugRootView.addView(retryButton);

        if (player == null) {
            return;
        }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }
    }

    private DefaultDrmSessionManager buildDrmSessionManagerV18(
            UUID uuid, String licenseUrl, String[] keyRequestPropertiesArray, boolean multiSession)
            throws UnsupportedDrmException {
        HttpMediaDrmCallback drmCallback =
                new HttpMediaDrmCallback(licenseUrl, buildHttpDataSourceFactory(false));
        // Key request properties come as a flat name/value array. ["A","1","B"] sets only A=1,
        // because the loop stops before an unpaired last name. A null array sets none.
        if (keyRequestPropertiesArray != null) {
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
            }
        }
        // Kept in a field so releasePlayer can release it after the player that uses it.
        mediaDrm = FrameworkMediaDrm.newInstance(uuid);

        return new DefaultDrmSessionManager(uuid, mediaDrm, drmCallback, null, multiSession);
    }

    /**
     * Returns an instance of {@link HttpDataSource.Factory}.
     *
     * @param useBandwidthMeter Whether to set {@link PlayerActivityNew#BANDWIDTH_METER} as a listener to the new
     *                          DataSource factory.
     * @return A new HttpDataSourceFactory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        // This overload asks the Application for the factory, so the app's Application class must
        // be CybeVan or the cast throws. It differs from the overload above that takes a bandwidth
        // meter and uses this activity's userAgent.
        return ((CybeVan) getApplication())
                .buildHttpDataSourceFactory(useBandwidthMeter ? PlayerActivityNew.BANDWIDTH_METER : null);
    }

    private MediaSource createAdsMediaSource(MediaSource mediaSource, Uri adTagUri) {
        // Load the extension source using reflection.
        // The ads loader is reused for multiple playbacks.
        try {
            Class<?> loaderClass = Class.forName("com.google.android.exoplayer2.ext.ima.ImaAdsLoader");
            // The IMA loader is built by reflection once, through its (Context, Uri) constructor,
            // and reused until releaseAdsLoader clears it. It is attached to whichever player is
            // current on each call.
            if (imaAdsLoader == null) {
                imaAdsLoader =
                        loaderClass
                                .asSubclass(AdsLoader.class)
                                .getConstructor(Context.class, Uri.class)
                                .newInstance(this, adTagUri);
            }
            imaAdsLoader.setPlayer(player);

            MediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(buildDataSourceFactory(false));

            // Ad media built from the tag uses a separate data source factory without the
            // bandwidth meter. simpleExoPlayerView supplies the overlay for the ad UI.
            return new AdsMediaSource(mediaSource, new DataSpec(adTagUri), adTagUri, mediaSourceFactory, imaAdsLoader, simpleExoPlayerView);

        } catch (ClassNotFoundException e) {
            // IMA extension not loaded: the caller says so and plays without ads.
            throw new IllegalStateException(e);
        } catch (Exception e) {
            // Any other reflection or construction failure is rethrown unchecked; initializePlayer
            // catches it and plays without ads.
            throw new RuntimeException(e);
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        // Passes no extension, so the content type comes from the URI alone.
        return buildMediaSource(uri, null);
    }

    /**
     * release() is called by reflection because the IMA class is only looked up at runtime.
     * Clearing loadedAdTagUri makes the next ad tag build a fresh loader, and the player view's
     * overlay is emptied of ad views. A failed release throws before the fields are cleared.
     */
    private void releaseAdsLoader() {
        if (imaAdsLoader != null) {
            try {
                Class<?> loaderClass = Class.forName("com.google.android.exoplayer2.ext.ima.ImaAdsLoader");
                Method releaseMethod = loaderClass.getMethod("release");
                releaseMethod.invoke(imaAdsLoader);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            imaAdsLoader = null;
            loadedAdTagUri = null;
            simpleExoPlayerView.getOverlayFrameLayout().removeAllViews();
        }
    }

    private void crossfade(TextView view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
    }

    /**
     * The order matters: the debug helper stops first, then playWhenReady and the position are
     * read while the player is still usable, then the player is released, and DRM is released
     * after it. Nulling player and trackSelector makes the next initializePlayer build fresh ones,
     * and the null check makes repeat calls do nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            debugViewHelper.stop();
            debugViewHelper = null;
            shouldAutoPlay = player.getPlayWhenReady();
            updateResumePosition();
            player.release();
            player = null;
            if (mediaDrm != null) {
                mediaDrm.release();
                mediaDrm = null;
            }
            trackSelector = null;
            eventLogger = null;
        }
    }

    private void updateResumePosition() {
        resumeWindow = player.getCurrentWindowIndex();
        // A negative content position is stored as 0, so the resume seek never gets a negative
        // time.
        resumePosition = Math.max(0, player.getContentPosition());
    }


    /**
     * A target of -1 lets the load control size the byte target itself. Because time is
     * prioritised over size, the 2 to 5 s time limits still decide when to buffer.
     */
    LoadControl loadControl = new DefaultLoadControl.Builder()
            .setAllocator(new DefaultAllocator(true, 16)).setBufferDurationsMs(MIN_BUFFER_DURATION,
                    MAX_BUFFER_DURATION,
                    MIN_PLAYBACK_START_BUFFER,
                    MIN_PLAYBACK_RESUME_BUFFER)
            .setTargetBufferBytes(-1)
            .setPrioritizeTimeOverSizeThresholds(true).createDefaultLoadControl();

    private FrameworkMediaDrm mediaDrm;

    /**
     * imaAdsLoader lives across re-preparations of the same ad tag; loadedAdTagUri records which
     * tag it was built for.
     */
    private AdsLoader imaAdsLoader;
    private Uri loadedAdTagUri;
    private TextView tvHeading;


    /**
     * A data source factory that reads through a disk cache with least-recently-used eviction
     * bounded by maxCacheSize. Each source writes fetched data through a CacheDataSink limited to
     * maxFileSize per file, and falls back to the network factory built in the constructor.
     */
    class CacheDataSourceFactory implements DataSource.Factory {
        private final Context context;
        private final long maxCacheSize;
        private final long maxFileSize;
        private final DefaultDataSourceFactory defaultDatasourceFactory;

        CacheDataSourceFactory(
                Context context,
                long maxCacheSize,
                long maxFileSize) {
            this.context = context;
            this.maxCacheSize = maxCacheSize;
            this.maxFileSize = maxFileSize;
            String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            defaultDatasourceFactory =
                    new DefaultDataSourceFactory(
                            this.context,
                            bandwidthMeter,
                            new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
        }

        @Override
        public DataSource createDataSource() {
            // A new evictor and SimpleCache are built for every data source created, over a
            // relative "media" folder named after the package.
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(maxCacheSize);
            SimpleCache simpleCache = new SimpleCache(new File(context.getPackageName(), "media"), evictor);
            return new CacheDataSource(
                    simpleCache,
                    defaultDatasourceFactory.createDataSource(),
                    new FileDataSource(),
                    new CacheDataSink(simpleCache, maxFileSize),
                    CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                    /* eventListener= */ null);
        }
    }

    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // The loading overlay shows while buffering or idle and hides when ready or ended. The
            // debug bar is refreshed after each state change.
            if (playbackState == Player.STATE_ENDED) {
                Log.e("STATE_ENDED", "STATE_ENDED");
                loadingLL.setVisibility(View.GONE);
            } else if (playbackState == Player.STATE_BUFFERING) {
                Log.e("STATE_BUFFERING", "STATE_BUFFERING");
                loadingLL.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_READY) {
                Log.e("STATE_READY", "STATE_READY");
                loadingLL.setVisibility(View.GONE);
            } else if (playbackState == Player.STATE_IDLE) {
                Log.e("STATE_IDLE", "STATE_IDLE");
                loadingLL.setVisibility(View.VISIBLE);
            }
            updateButtonVisibilities();
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Falling behind a live window clears the resume point and re-prepares from the
            // default position, so playback jumps to the live edge. Any other error shows the
            // retry button.
            if (isBehindLiveWindow(e)) {
                clearResumePosition();
                initializePlayer();
            } else {
                inErrorState = true;
                updateButtonVisibilities();
            }

        }

        @Override
        @SuppressWarnings("ReferenceEquality")
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            updateButtonVisibilities();
            // Track groups are compared by reference, so the unsupported-video check runs once per
            // new set of groups, then the set is remembered.
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast(R.string.error_unsupported_video);
                    }
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait and clears the fullscreen state instead of
        // leaving. In portrait, isOnBackpress is set and the activity closes normally.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            closeFullscreenDialog();
        } else {
            isOnBackpress = true;
            super.onBackPressed();
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Language preference 2 selects "hi" and any other value "en". The wrapper applies only
        // above API 25; older versions keep the base context. This runs before onCreate, so
        // SharedPreference must already be usable.
        String lang = SharedPreference.getInstance().getInt("language") == 2 ? "hi" : "en";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            super.attachBaseContext(CustomContextWrapper.wrap(base, lang));
        } else
            super.attachBaseContext(base);
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // Mirrors the controller's visibility onto the debug bar that holds the retry button.
        debugRootView.setVisibility(visibility);
    }


    public boolean useExtensionRenderers() {
        // Always false, so initializePlayer always builds its renderers with
        // EXTENSION_RENDERER_MODE_OFF.
        return false;
    }
}
