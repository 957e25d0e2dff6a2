/*
 * Plays one video, given by the YT_FILE_URL intent extra, in an ExoPlayer view. When the passed
 * metadata names a chat node, it also runs a Firebase Realtime Database chat and an online-viewer
 * count beside the video. onCreate reads the intent, binds views through initView, starts the chat
 * and count listeners through fireBaseOperation and getLiveCount, and then builds the player with
 * initializePlayer. Lifecycle callbacks create and release the player at points that depend on the
 * API level, and carry shouldAutoPlay and the resume window and position across each release. Chat
 * messages live in one list, arrChat, drawn by two adapters (a portrait list and a landscape
 * overlay), and rotation swaps which one shows.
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
 * The activity implements the player and controller listener interfaces, but only the inner
 * PlayerEventListener is added to the player, so playback events are handled there. The activity
 * itself is registered with the player view as its controller visibility listener.
 */
public class LiveStreamingWithQualityActivityAll extends AppCompatActivity
        implements Player.EventListener, PlayerControlView.VisibilityListener {
    /**
     * Buffer limits in milliseconds, passed to loadControl. The player aims to hold between 2 s
     * and 5 s of media, starts playback once 1.5 s is buffered, and resumes after a stall once 2 s
     * is buffered. The small maximum keeps little data loaded ahead of the playhead.
     */
    public static final int MAX_BUFFER_DURATION = 5000;
    public static final int MIN_BUFFER_DURATION = 2000;
    public static final int MIN_PLAYBACK_RESUME_BUFFER = 2000;
    public static final int MIN_PLAYBACK_START_BUFFER = 1500;
    private static final String TAG = "LiveStreaming";
    private final boolean fullscreen = false;
    private final boolean loading = true;
    private final boolean isActivityLive = false;
    public LinearLayout detailLL;
    public int visibleThreshold = 5;
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager linearLayoutManager1;
    /**
     * Count of direct children under the online-viewers node, refreshed by the listener that
     * getLiveCount attaches.
     */
    long Livecount;
    PlayerView simpleExoPlayerView;
    MediaSource mediaSource;
    TextView speedTV;
    /**
     * Built once in onCreate with the shared bandwidth meter. buildMediaSource reads through it
     * for every media type, so it must exist before initializePlayer is first called.
     */
    private DataSource.Factory mediaDataSourceFactory;
    SimpleExoPlayer player;
    LinearLayout debugRootView;
    Button retryButton;
    TextView debugTextView;
    /**
     * Start offset in milliseconds. initializePlayer seeks to it after preparing whenever it is
     * non-zero, which takes precedence over any saved resume position.
     */
    int videoTimeMS;
    public LinearLayout llChat;
    ImageView ivChat;
    /**
     * Both adapters wrap the same arrChat list: the first draws the portrait chat list, and the
     * second, created with the "trans" mode, draws the landscape overlay. Any change to arrChat
     * must notify both.
     */
    ChatAdapter chatAdapter;
    ChatAdapter chatAdapter1;
    ImageView ivSend, trans_iv_send, ivAdmin;
    EditText etMessage;
    EditText chat_massage;
    public String type;
    public String id;
    public String videoid;
    public String parentid;
    public String apiType;
    public String commentText;
    public String errorMessage;
    public String last_comment_id;
    public String taggedPeopleIdsAdded;
    public String taggedPeopleIdsRemoved;
    public LinearLayout comment_layout;
    public LinearLayout likeClickRL;
    public LinearLayout writecommentLL;
    public int firstVisibleItem;
    AppPermissionHitResponse appPermissionHitResponse;
    private RecyclerView recyclerChat;
    private RecyclerView trans_recycler_view;
    SwipeRefreshLayout swipeRefreshLayout;
    MetaData metaData;
    MetaData data;
    String url;
    public LinearLayout trans_llChat;
    YoutubeVideoData videoData;
    ArrayList<Video> relatedVideosList;
    SeeAllVideosAdpater relatedVideoAdapter;
    private boolean isShowingTrackSelectionDialog;
    /**
     * Replaced with each new player in initializePlayer and set to null in releasePlayer. The
     * quality dialog and onTracksChanged read it, so they depend on a player being alive.
     */
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * Track groups last checked by onTracksChanged. Reset to null with every new player so the
     * unsupported-video check runs once more for it.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * Play-when-ready carried across a release. releasePlayer copies the player's current value
     * here and the next initializePlayer applies it, so a paused video stays paused after the
     * activity returns. onNewIntent forces it back to true.
     */
    private boolean shouldAutoPlay;
    /**
     * True after a playback error that is not a fallen-behind live window, and cleared after every
     * prepare. updateButtonVisibilities shows the retry button only while it is set.
     */
    private boolean inErrorState;
    /**
     * Window index and content position where the next prepare resumes. updateResumePosition fills
     * them just before a release. clearResumePosition sets them to C.INDEX_UNSET and C.TIME_UNSET,
     * which makes the next prepare start at the default position.
     */
    private int resumeWindow;
    private long resumePosition;
    private DebugTextViewHelper debugViewHelper;
    private LinearLayout loadingLL;
    /**
     * Created once by reflection in createAdsMediaSource and reused across prepares while the ad
     * tag stays the same. releaseAdsLoader frees it and sets it back to null.
     */
    private AdsLoader imaAdsLoader;
    /**
     * Ad tag the current loader belongs to. When the intent carries a different tag,
     * initializePlayer releases the old loader so createAdsMediaSource builds a new one for it.
     */
    private Uri loadedAdTagUri;
    private ViewGroup adOverlayViewGroup;
    EventLogger eventLogger;
    /**
     * Kept so releasePlayer can release the DRM object together with the player; null when no DRM
     * scheme was requested.
     */
    private FrameworkMediaDrm mediaDrm;
    Context ctx;
    View ll_parent;
    RelativeLayout videoLayout;
    Activity activity;
    ImageButton dropdown_button;
    RelativeLayout chat_dropdown;
    private BottomSheetBehavior bottomSheetBehavior;
    View layoutManager;
    public int previousTotalItemCount;
    /**
     * Number of TOTAL_ITEM_TO_LOAD-sized pages the chat window covers. It starts at 1, grows by
     * one on each pull to refresh, and is never reduced.
     */
    private int currentPage = 1;
    public int totalItemCount, visibleItemCount;
    View decorView;
    private int width;
    private YouTubePlayer youTubePlayer;
    YouTubePlayer.OnInitializedListener onInitializedListener;

    boolean status = false;
    /**
     * Backing list shared by both chat adapters. Each chat listener clears and refills it from its
     * snapshot, so it holds only the filtered messages of the current window, oldest first.
     */
    ArrayList<chatPojo> arrChat = new ArrayList<>();
    private DatabaseReference mFirebaseDatabaseReference;
    private DatabaseReference mFirebaseDatabaseReferenceLive;
    /**
     * The single active chat query and its listener. loadMessage detaches the current listener
     * before attaching a wider one, and onDestroy detaches the last, so only one chat listener is
     * attached at a time.
     */
    private Query chatQuery;
    private ValueEventListener chatListener, liveCountListener;
    private ScheduledExecutorService executorService;
    int count = 0;
    private SensorService mSensorService;
    public LinearLayout taggedpeopleLL;
    private Button close_settingOption;
    public RelativeLayout setting_option;
    SharedPreference sharedPreference = SharedPreference.getInstance();
    private ImageView shareVideoIV;
    public String VIDEO_ID = "";
    private TextView tvHeading;
    private TextView tvlivecount;
    private int height;
    private ImageView qualityIV;
    private TextView ibt_frag_watch_title;
    private TextView ibt_frag_watch_subtitle;
    private CardView ibt_single_sub_vd_RL;
    public TextView speed_0_25;
    public TextView speed_0_5;
    public TextView speed_1;
    public TextView speed_1_5;
    public TextView speed_2;
    /**
     * Built as a field initializer, so it exists before onCreate and every player shares it. The
     * allocator trims its memory on reset. A target of -1 bytes (C.LENGTH_UNSET) lets the byte
     * target be computed from the selected tracks. Prioritizing time over size keeps loading until
     * the minimum buffer duration is reached, even if the byte target is hit first.
     */
    LoadControl loadControl = new DefaultLoadControl.Builder()
            .setAllocator(new DefaultAllocator(true, 16))
            .setBufferDurationsMs(MIN_BUFFER_DURATION, MAX_BUFFER_DURATION,
                    MIN_PLAYBACK_START_BUFFER, MIN_PLAYBACK_RESUME_BUFFER)
            .setTargetBufferBytes(-1)
            .setPrioritizeTimeOverSizeThresholds(true)
            .createDefaultLoadControl();

    /**
     * Overload on a flag. true passes the shared bandwidth meter, so transfers feed its estimate
     * for adaptive track selection; false builds without metering, as the ads source does.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? PlayerActivityNew.BANDWIDTH_METER : null);
    }

    /**
     * Returns a {@link HttpDataSource.Factory}.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // Reads userAgent, which stays null until onCreate sets it, so this factory must be built
        // after that point.
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    private String userAgent;


    /**
     * Returns a {@link DataSource.Factory}.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // DefaultDataSourceFactory serves file, asset and content URIs itself and hands http and
        // https URIs to the HTTP factory built here, with both reporting to the same meter.
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    YoutubeJExtractor youtubeJExtractor;
    YoutubeJExtractorOld youtubeJExtractorOld;
    private Handler mainHandler;
    /**
     * True means the next tap on chat_dropdown expands the portrait chat list; each tap flips it.
     */
    Boolean isSetExpanded = true;

    /**
     * Splits the trimmed input on whitespace, tests each word in order, and returns the first
     * match in the first word that has one, or null when none does. An empty input gives one empty
     * word and null. A match is the text after a marker such as watch?v=, /videos/, embed/ or /v/
     * (or their URL-encoded forms), running up to the next #, &, ? or newline. Example: "clip
     * watch?v=abc123&t=5" splits into two words; the first has no marker and the second yields
     * "abc123".
     */
    public static String youtubevalidation(String input) {
        String regex = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|\u200C\u200B%2Fvideos%2F|embed%2\u200C\u200BF|youtu.be%2F|%2Fv%2\u200C\u200BF)[^#\\&\\?\\n]*";
        Pattern compiledPattern = Pattern.compile(regex,
                Pattern.MULTILINE);
        String[] words = input.trim().split("\\s+");

        Log.d("Youtube Validation", "Enter");
        Log.d("String", words[0]);

        for (int i = 0; i < words.length; i++) {
            Matcher matcher = compiledPattern.matcher(words[i]);
            Log.d("Youtube Validation", "Matching");

            if (matcher.find()) {
                Log.d("Youtube Validation", "Matched");
                return matcher.group();
            }
        }
        return null;
    }

    /**
     * Only source errors qualify; any other error type returns false at once. The loop walks the
     * whole cause chain from the source exception, so a BehindLiveWindowException wrapped at any
     * depth still counts.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the inflated layout picks up its
        // attributes; a theme set after inflation would not restyle existing views.
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_live_streaming_with_quality);
        // Keeps the display awake for as long as this window is shown, so long playback is not cut
        // off by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Helper.enableScreenShot(this);

        // userAgent must be set first, because buildDataSourceFactory reaches
        // buildHttpDataSourceFactory, which reads it.
        userAgent = Util.getUserAgent(this, getResources().getString(R.string.app_name));
        mediaDataSourceFactory = buildDataSourceFactory(true);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");

        // data is filled only for the "videoall" type. The title, chat node and live flag below,
        // and the lifecycle methods, all read it.
        if (type.equals("videoall")) {
            data = (MetaData) intent.getSerializableExtra("data");
        }

        relatedVideosList = (ArrayList<Video>) intent.getSerializableExtra("video_list");

        id = intent.getStringExtra("url");

        if (intent.getStringExtra("YT_FILE_URL") != null && !intent.getStringExtra("YT_FILE_URL").isEmpty()) {
            url = intent.getStringExtra("YT_FILE_URL");
        }

        videoid = intent.getStringExtra("video_id");
        parentid = intent.getStringExtra("parent_id");

        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();

        initView();

        shouldAutoPlay = true;
        activity = this;

        // A saved "State" value is read here. When a chat node exists, the current orientation
        // overwrites it a few steps later; without one, the saved value stays.
        if (savedInstanceState != null) {
            state = savedInstanceState.getInt("State");
        }

        // An empty picture URL and a failed download both end in the grey placeholder. Ion passes
        // a non-null exception to the callback on failure and the bitmap otherwise.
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

        ibt_frag_watch_title.setText(data.getTitle());
        ibt_frag_watch_subtitle.setText(data.getDescription());

        // With a chat node, the chat and viewer count start, and the layout follows the current
        // orientation. Landscape (state 1) keeps only the overlay chat; portrait shows the
        // details, the heading and the portrait chat list.
        if (!data.getChatNode().isEmpty()) {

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
                // The card appears only when isLive is "1", and the heading text then becomes
                // "Live Chat".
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

        // A tap on the video area closes the settings panel if it is open.
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (setting_option.getVisibility() == View.VISIBLE) {
                        setting_option.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });
        // Expands or collapses the portrait chat list. After the expand animation ends, the list
        // scrolls to the last message so the newest one is visible; nothing scrolls when the list
        // is empty.
        chat_dropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (isSetExpanded) {
                        ViewAnimation.expand(recyclerChat, new
                                ViewAnimation.AnimListener() {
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
                } catch (Exception e) {
                }
            }
        });

        close_settingOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setting_option.setVisibility(View.GONE);
                } catch (Exception e) {
                }

            }
        });

        // player is still null at this point, so this branch runs on every API level and builds
        // the player here. Above API 23, onStart then calls initializePlayer again, which keeps
        // this player and prepares the media once more.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
            initFullscreenButton();
        }

    }


    public void setupVideoPlayer(YoutubeVideoData youtubeVideo) {
        Log.e(TAG, "setupVideoPlayer" + youtubeVideo.toString());

    }

    /**
     * Label of the last chosen speed, such as "1.5x", written by the speed menu.
     */
    String speedx = "";

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Orientation changes arrive here, so the player and listeners stay as they are and only the
     * layout changes. Landscape hides the status bar and lets the video fill its parent; portrait
     * restores the bar and a fixed 220 dp video area.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            if (data.getIsLive().equals("1")) {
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

            // With a chat node, the toggle shows and the overlay follows ivChat.isSelected().
            if (!data.getChatNode().isEmpty()) {
                ivChat.setVisibility(View.VISIBLE);
                llChat.setVisibility(View.GONE);
                // In landscape with a chat node, the card is hidden whatever the live flag set
                // above.
                ibt_single_sub_vd_RL.setVisibility(View.GONE);
                trans_llChat.setVisibility(ivChat.isSelected() ? View.VISIBLE : View.GONE);

            } else {
                // With no chat node, the toggle and both chat panels are hidden, since no messages
                // are loaded.
                ivChat.setVisibility(View.GONE);
                llChat.setVisibility(View.GONE);
                trans_llChat.setVisibility(View.GONE);
            }

            Helper.enableScreenShot(this);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
            // Portrait never shows the overlay toggle; the portrait list shows only when a chat
            // node exists.
            ivChat.setVisibility(View.GONE);
            if (!data.getChatNode().isEmpty()) {
                llChat.setVisibility(View.VISIBLE);
                trans_llChat.setVisibility(View.GONE);
            } else {
                llChat.setVisibility(View.GONE);
                trans_llChat.setVisibility(View.GONE);
            }

            Helper.enableScreenShot(this);

            // Converts dp to px, rounding to nearest. On a 2.75 density screen, 220 × 2.75 + 0.5 =
            // 605.5, which the int cast truncates to 605 px.
            final float density = getResources().getDisplayMetrics().density;
            float heightDp = 220f;
            int heightPx = (int) (heightDp * density + 0.5f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
            videoLayout.setLayoutParams(params);
        }
    }

    /**
     * Called from the pull-to-refresh handler after currentPage was raised. It relies on
     * fireBaseOperation having set the reference, chatQuery and chatListener. It keeps each new
     * query's listener in those same fields so the next call, or onDestroy, can detach it.
     */
    public void loadMessage() {
        // The window grows by ten per page: page 1 shows the last 10 messages and page 3 the last
        // 30. The larger window's listener replaces the one before it (first that of
        // fireBaseOperation), so one listener clears and refills arrChat when it fires.
        chatQuery.removeEventListener(chatListener);
        chatQuery = mFirebaseDatabaseReference.limitToLast(currentPage * TOTAL_ITEM_TO_LOAD);
        chatListener = chatQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The snapshot holds the whole window, so the list is rebuilt from scratch on
                // every call instead of being appended to.
                arrChat.clear();

                // With no explicit ordering, the query orders children by key. Push keys grow with
                // time, so messages arrive oldest first.
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                    try {
                        // A child that fails to map, or lacks a field used below, throws inside
                        // the try and is only logged, so one bad message does not stop the rest
                        // from loading.
                        chatPojo message = messageSnapshot.getValue(chatPojo.class);

                        appPermissionHitResponse = SharedPreference.getInstance().getAppPermissionHitData();
                        // Visibility rules keyed on the institute's chat_access. For "0", a user
                        // sees their own non-admin messages, any message whose original has the
                        // user's id, and admin messages with no original. For "1", a user flagged
                        // as expert sees everything and others follow the "0" rules. Any other
                        // value shows every message. Example: under "0", another user's plain
                        // message is dropped, while an admin reply whose original is the current
                        // user's is kept.
                        if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("0")) {
                            if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin")) || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                arrChat.add(message);
                            } else if (message.getType().equals("admin") && message.getOriginal() == null) {
                                arrChat.add(message);
                            }
                        } else if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("1")) {
                            if (SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1")) {
                                arrChat.add(message);
                            } else if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin")) || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                arrChat.add(message);
                            } else if (message.getType().equals("admin") && message.getOriginal() == null) {
                                arrChat.add(message);
                            }
                        } else {
                            arrChat.add(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Both adapters share arrChat, so both must be told it changed.
                chatAdapter.notifyDataSetChanged();
                chatAdapter1.notifyDataSetChanged();
                // On the pull's own answer, puts item 10 at the top. After a refresh on page 2, the
                // 20 items run oldest first, so position 10 is the oldest message that was shown
                // before the refresh.
                if (swipeRefreshLayout.isRefreshing()) {
                    linearLayoutManager.scrollToPositionWithOffset(TOTAL_ITEM_TO_LOAD, 0);
                    linearLayoutManager1.scrollToPositionWithOffset(TOTAL_ITEM_TO_LOAD, 0);
                }
                // Stops the spinner after each snapshot, including later ones caused by new
                // messages, when it is already stopped and the call changes nothing.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Creates both chat lists, wires the two send buttons, pull to refresh and the overlay toggle,
     * and attaches the first-page listener. It must run before loadMessage, and it is the only
     * place that sets chatQuery, which onDestroy checks.
     */
    private void fireBaseOperation() {
        // Every chat message lives under this path, built from the chat node in data.
        String path = "edusquadz/" + data.getChatNode();

        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child(path);

        ivSend = findViewById(R.id.iv_send);
        trans_iv_send = findViewById(R.id.trans_iv_send);
        etMessage = findViewById(R.id.et_message);
        chat_massage = findViewById(R.id.chat_massage);

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*********************time*********************/
                final Calendar c = Calendar.getInstance();
                // Sending time as 12-hour text with an AM/PM marker, taken from the device clock
                // and time zone, for example 03:07 PM.
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                String currentDateandTime = sdf.format(c.getTime());

                // Only an exactly empty field is refused with a snackbar; text made of spaces is
                // sent.
                if (!(etMessage.getText().toString().equals(""))) {
                    chatPojo message = new chatPojo(
                            SharedPreference.getInstance().getLoggedInUser().getId(),
                            etMessage.getText().toString(),
                            SharedPreference.getInstance().getLoggedInUser().getName(),
                            currentDateandTime,
                            "1", SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), "user"

                    );

                    // push() makes a child with a new time-ordered key, so the message lands at
                    // the end of the key-ordered window and the attached listener delivers it back
                    // into arrChat.
                    mFirebaseDatabaseReference.push().setValue(message);
                    // The field is cleared as soon as the write is issued, without waiting for the
                    // write to finish.
                    etMessage.setText("");
                } else
                    Helper.showSnackBar(ivSend, "Please enter your query first.");

            }
        });
        // Landscape overlay send button: same message format as the portrait one, but it reads the
        // overlay's chat_massage field.
        trans_iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*********************time*********************/
                final Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                String currentDateandTime = sdf.format(c.getTime());

                if (!(chat_massage.getText().toString().equals(""))) {
                    chatPojo message = new chatPojo(
                            SharedPreference.getInstance().getLoggedInUser().getId(),
                            chat_massage.getText().toString(),
                            SharedPreference.getInstance().getLoggedInUser().getName(),
                            currentDateandTime,
                            "1", SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), "user"
                    );

                    mFirebaseDatabaseReference.push().setValue(message);
                    chat_massage.setText("");
                } else
                    Helper.showSnackBar(trans_iv_send, "Please enter your query first.");
            }
        });
        // The list is emptied before the adapters are built so neither starts with stale messages.
        arrChat.clear();
        chatAdapter = new ChatAdapter(this, "", arrChat);
        chatAdapter1 = new ChatAdapter(this, "trans", arrChat);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerChat.setLayoutManager(linearLayoutManager);
        recyclerChat.setAdapter(chatAdapter);

        trans_recycler_view.setLayoutManager(linearLayoutManager1);
        trans_recycler_view.setAdapter(chatAdapter1);

        // Each pull widens the window by one page: the first pull sets currentPage to 2 and
        // loadMessage queries the last 20 messages, and a second pull queries the last 30.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        swipeRefreshLayout.setRefreshing(true);
                        Log.e(TAG, "OnRefresh");
                        // Fetching data from server
                        currentPage = currentPage + 1;
                        loadMessage();
                    }
                }
        );
        // First page: the last TOTAL_ITEM_TO_LOAD messages. This listener stays until the first
        // pull to refresh replaces it in loadMessage.
        chatQuery = mFirebaseDatabaseReference.limitToLast(TOTAL_ITEM_TO_LOAD);
        chatListener = chatQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                arrChat.clear();
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {

                    try {
                        chatPojo message = messageSnapshot.getValue(chatPojo.class);

                        appPermissionHitResponse = SharedPreference.getInstance().getAppPermissionHitData();
                        // Same visibility rules as in loadMessage.
                        if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("0")) {
                            if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin")) || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                arrChat.add(message);
                            } else if (message.getType().equals("admin") && message.getOriginal() == null) {
                                arrChat.add(message);
                            }
                        } else if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("1")) {
                            if (SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1")) {
                                arrChat.add(message);
                            } else if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin")) || (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                arrChat.add(message);
                            } else if (message.getType().equals("admin") && message.getOriginal() == null) {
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

                // Scrolls both lists toward the newest message once more than one message is
                // present, so new messages come into view as they arrive.
                if (arrChat.size() > 1) {
                    trans_recycler_view.smoothScrollToPosition(arrChat.size());
                    recyclerChat.smoothScrollToPosition(arrChat.size());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });


        // Toggles the landscape overlay. The selected state also decides overlay visibility after
        // each rotation, and initView starts it selected, so the overlay shows by default in
        // landscape.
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
     * 1 writes the user's record under the online-viewers node, keyed by user id, so repeated
     * resumes overwrite one child rather than adding more; any other value removes that child. The
     * write uses mFirebaseDatabaseReferenceLive, which getLiveCount sets; both run only when a
     * chat node exists.
     */
    public void SetLiveCount(int onOffValue) {
        if (onOffValue == 1) {
            final Calendar c = Calendar.getInstance();
            // Long date-time text from the device clock, stored with the record.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy, hh:mm:ss aa");
            String currentDateandTime = sdf.format(c.getTime());
            chatPojo message = new chatPojo(
                    SharedPreference.getInstance().getLoggedInUser().getId(),
                    SharedPreference.getInstance().getLoggedInUser().getName(),
                    SharedPreference.getInstance().getLoggedInUser().getProfile_picture(),
                    SharedPreference.getInstance().getLoggedInUser().getMobile(),
                    currentDateandTime
            );
            mFirebaseDatabaseReferenceLive.child(SharedPreference.getInstance().getLoggedInUser().getId()).setValue(message);
        } else {
            FirebaseDatabase.getInstance().getReference().child("edusquadz/ONLINE_STUDENTS/" + data.getId()).child(SharedPreference.getInstance().getLoggedInUser().getId()).removeValue();
        }
    }

    /**
     * Attaches a listener to the online-viewers node for this video's id. Each change delivers the
     * whole node, and its direct-child count is the number of viewers currently marked present.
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

    /**
     * Marks both resume fields unset so the next prepare in initializePlayer resets to the default
     * start position instead of seeking.
     */
    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    /**
     * A new intent while this activity is alive drops the player and its position. setIntent makes
     * the next initializePlayer, reached from onResume because player is now null, read the new
     * extras. Fields filled in onCreate, such as data, are not refreshed here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        releasePlayer();
        shouldAutoPlay = true;
        clearResumePosition();
        Log.e(TAG, "onNewIntent");
        setIntent(intent);
    }

    public Context getCtx() {
        return ctx;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 the player lives from onStart to onStop, so it keeps playing while visible
        // in multi-window. At API 23 and below it is created in onCreate and onResume and released
        // in onPause.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }

    }

    private FrameLayout mFullScreenButton;
    private boolean mExoPlayerFullscreen;
    private ImageView mFullScreenIcon;

    /**
     * Wires the fullscreen control: each tap flips between forcing landscape and forcing portrait,
     * and the resulting configuration change relays the layout.
     */
    private void initFullscreenButton() {

        mFullScreenIcon = findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mExoPlayerFullscreen)
                    openFullscreenDialog();
                else
                    closeFullscreenDialog();
            }
        });
    }


    /**
     * Forcing landscape fixes the screen there until closeFullscreenDialog requests portrait;
     * onResume re-applies it while the flag is set.
     */
    private void openFullscreenDialog() {
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
        mExoPlayerFullscreen = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    /**
     * Locks portrait rather than clearing the lock, so device rotation no longer changes the
     * orientation afterwards.
     */
    private void closeFullscreenDialog() {
        mExoPlayerFullscreen = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_expand));
    }


    private boolean isOnBackpress = false;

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

    /**
     * Runs after onCreate and on every return to the foreground. With a chat node, it writes the
     * user's viewer record, which onPause removes, so the count tracks who currently has the video
     * in front.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!data.getChatNode().isEmpty()) {
            SetLiveCount(1);
        }
        if (simpleExoPlayerView == null) {
            simpleExoPlayerView = findViewById(R.id.player_view_new);
            initFullscreenButton();
        }
        // Brings the player back after onPause released it (API 23 and below) or a new intent did.
        if (player == null) {
            initializePlayer();
        }
        // Marks the user online under the chat node on every resume.
        setUserOnline();

        // Re-applies the landscape lock and shrink icon when the user left while fullscreen, so
        // the icon and orientation still match mExoPlayerFullscreen.
        if (mExoPlayerFullscreen) {
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    /**
     * Speed menu anchored to speedTV. Titles carry the speed followed by x; the handler strips the
     * x and parses the rest, so "1.5x" becomes a speed of 1.5 with pitch kept at 1. Nothing
     * changes when no player exists.
     */
    private void showSpeedOptions() {
        PopupMenu popupMenu = new PopupMenu(this, speedTV, R.style.Widget_AppCompat_Light_PopupMenu);
        Menu menu = popupMenu.getMenu();
        String[] speedArr = new String[]{"0.5", "0.75", "1", "1.5", "2"};
        for (int i = 0; i < speedArr.length; i++) {
            menu.add(speedArr[i] + "x");
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String itemTitle = item.getTitle().toString();
                if (player != null) {
                    speedx = itemTitle;
                    speedTV.setText(itemTitle);
                    player.setPlaybackParameters(new PlaybackParameters(Float.valueOf(itemTitle.replace("x", "")), 1f));
                }
                return false;
            }
        });
        popupMenu.show();
    }

    private void showQualityOptions() {
        PopupMenu popupMenu = new PopupMenu(this, qualityIV, R.style.Widget_AppCompat_Light_PopupMenu);
        Menu menu = popupMenu.getMenu();
        String[] qualityArr = new String[]{"Auto", "144p", "240p", "360p", "480p", "720p", "1080p"};
        for (int i = 0; i < qualityArr.length; i++) {
            menu.add(qualityArr[i]);
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String itemTitle = item.getTitle().toString();
                if (player != null) {
                    trackSelector.setParameters(
                            trackSelector
                                    .buildUponParameters()
                                    .setMaxAudioBitrate(
                                            144)
                                    .setMaxVideoBitrate(
                                            144)
                                    .setMaxVideoSize(
                                            144, 144));

                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Chat page size: the first listener loads this many messages, each refresh adds this many,
     * and loadMessage scrolls to this position after a refresh.
     */
    private static final int TOTAL_ITEM_TO_LOAD = 10;

    /**
     * With a chat node, writes five fields for the user under a separate live node keyed by user
     * id. Each child is set on its own, so repeated calls overwrite the same entries. Any
     * exception is logged and does not stop the resume.
     */
    private void setUserOnline() {
        if (!data.getChatNode().isEmpty()) {
            try {
                DatabaseReference mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("EduSquadz_Live/" + data.getChatNode());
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

    private void pausePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    private void startPlayer() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    /**
     * Layout mode chosen in onCreate: 1 for landscape, 0 for portrait.
     */
    int state;
    List<Comment> commentList = new ArrayList<>();
    String videoID = "";


    boolean caShowPopup = true;


    private void showAlertDialog(String msg, int POPUP_TYPE) {
        caShowPopup = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage(msg);
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        caShowPopup = true;
                        dialog.cancel();
                    }
                }
        );

        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.getWindow();
        Helper.enableScreenShot(this);
        alert.show();

    }

    /**
     * Removes the user's viewer record while the activity is not in the foreground. At API 23 and
     * below, the player is also released here, pairing with its creation in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!data.getChatNode().isEmpty()) {
            SetLiveCount(0);
        }
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        // Above API 23, the player is released here, before super.onStop, and its position is
        // saved for the next onStart.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // chatQuery is set only by fireBaseOperation, which onCreate calls together with
        // getLiveCount. A non-null query therefore means both listeners are attached and must be
        // detached; without a chat node, neither exists.
        if (chatQuery != null) {
            chatQuery.removeEventListener(chatListener);
            mFirebaseDatabaseReferenceLive.removeEventListener(liveCountListener);
        }
        // releasePlayer is a no-op if onPause or onStop already released the player.
        releaseAdsLoader();
        releasePlayer();
        super.onDestroy();
    }

    /**
     * The storage permission request made from initializePlayer answers here, and only the first
     * result is checked. A grant builds and prepares the player again; a denial shows a toast and
     * closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            showToast(R.string.storage_permission_denied);
            finish();
        }
    }

    private MergingMediaSource getMergingMediaSource(String videoURL, String audioURL) {
        // this method merging audio and video urls
        return new MergingMediaSource(
                new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(Uri.parse(videoURL)),
                new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(Uri.parse(audioURL))
        );
    }


    /**
     * Binds every view field and its click handler; onCreate calls it before any code that touches
     * these views.
     */
    private void initView() {
        ibt_single_sub_vd_RL = findViewById(R.id.ibt_single_sub_vd_RL);
        detailLL = findViewById(R.id.detailLL);
        simpleExoPlayerView = findViewById(R.id.player_view_new);
        loadingLL = findViewById(R.id.loadingLL);
        speedTV = findViewById(R.id.speedTV);

        debugRootView = findViewById(R.id.controls_root_new);
        retryButton = findViewById(R.id.retry_button_new);
        // Retry calls initializePlayer, which reuses a live player and prepares the media again,
        // or builds a new one when none exists.
        retryButton.setOnClickListener(view -> initializePlayer());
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
        shareVideoIV = findViewById(R.id.shareVideoIV);
        setting_option = findViewById(R.id.setting_option);
        speed_0_25 = findViewById(R.id.speed_0_25);
        speed_0_5 = findViewById(R.id.speed_0_5);
        speed_1 = findViewById(R.id.speed_1);
        speed_1_5 = findViewById(R.id.speed_1_5);
        speed_2 = findViewById(R.id.speed_2);

        ivAdmin = findViewById(R.id.iv_admin);

        ivChat.setSelected(true);

        speedTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpeedOptions();
            }
        });
        qualityIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the track selection dialog on the current trackSelector; its dismiss
                    // callback clears isShowingTrackSelectionDialog. Any exception from creating
                    // or showing the dialog is logged instead of closing the activity.
                    TrackSelectionDialog trackSelectionDialog = TrackSelectionDialog.createForTrackSelector(trackSelector, dismissedDialog -> isShowingTrackSelectionDialog = false);
                    trackSelectionDialog.show(getSupportFragmentManager(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        shareVideoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the video using the stored ids and the title and thumbnail from data.
                Helper.shareVideo(data.getId(), SharedPreference.getInstance().getString("id"), SharedPreference.getInstance().getString("topic_id_new"), activity, data.getTitle(), data.getThumbnailUrl());
            }
        });
    }

    /**
     * Works in two halves. The first builds a player only when none exists; the second always
     * builds the media source from the intent and prepares it. Calls with a live player (from
     * retry, from onStart above API 23, or after a fallen-behind live window) prepare the same
     * player again, while calls after a release build a fresh one.
     */
    private void initializePlayer() {
        // this method initialise the exoplayer view

        Intent intent = getIntent();
        boolean needNewPlayer = player == null;
        boolean multiSession =
                intent.getBooleanExtra("drm_multi_session", false);
        if (needNewPlayer) {
            AdaptiveTrackSelection.Factory trackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            lastSeenTrackGroupArray = null;
            eventLogger = new EventLogger(trackSelector);
            // DRM is set up only when the intent names a scheme UUID. If no session manager can be
            // built, a toast shows and the method returns before a player exists, so player stays
            // null and later calls try again.
            UUID drmSchemeUuid = intent.hasExtra("drm_scheme_uuid")
                    ? UUID.fromString(intent.getStringExtra("drm_scheme_uuid")) : null;
            DefaultDrmSessionManager drmSessionManager = null;
            if (drmSchemeUuid != null) {
                String drmLicenseUrl = intent.getStringExtra("drm_license_url");
                String[] keyRequestPropertiesArray =
                        intent.getStringArrayExtra("drm_key_request_properties");
                int errorStringId = R.string.error_drm_unknown;
                // Below API 18 there is no MediaDrm support, so the error is fixed without trying.
                if (Util.SDK_INT < 18) {
                    errorStringId = R.string.error_drm_not_supported;
                } else {
                    try {
                        drmSessionManager =
                                buildDrmSessionManagerV18(
                                        drmSchemeUuid, drmLicenseUrl, keyRequestPropertiesArray, multiSession);
                    } catch (UnsupportedDrmException e) {
                        // An unsupported scheme gets its own message; any other DRM failure keeps
                        // the generic one.
                        errorStringId = e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                                ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown;
                    }
                }
                if (drmSessionManager == null) {
                    showToast(errorStringId);
                    return;
                }
            }

            boolean preferExtensionDecoders = intent.getBooleanExtra("prefer_extension_decoders", false);
            // useExtensionRenderers returns false, so the mode resolves to OFF whatever the prefer
            // flag says, and only the platform decoders are used.
            @DefaultRenderersFactory.ExtensionRendererMode int extensionRendererMode =
                    useExtensionRenderers()
                            ? (preferExtensionDecoders ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                            : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                            : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
            DefaultRenderersFactory renderersFactory =
                    new DefaultRenderersFactory(this, extensionRendererMode);

            // create player instance
            player =
                    new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl)
                            .build();
            // This listener drives the loading overlay, error handling and the unsupported-track
            // check.
            player.addListener(new PlayerEventListener());
            player.setPlayWhenReady(shouldAutoPlay);
            // Library logger for analytics events, writing to logcat, separate from the app's own
            // EventLogger stored above.
            player.addAnalyticsListener(new com.google.android.exoplayer2.util.EventLogger(trackSelector));
            // Logs the new video height with a p suffix, for example 720p for a 1280 by 720 frame.
            player.getVideoComponent().addVideoListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    Log.e("ON_VIDEO_SIZE_CHANGED", height + "p");
                }

                @Override
                public void onRenderedFirstFrame() {

                }

                @Override
                public void onSurfaceSizeChanged(int width, int height) {

                }
            });
            simpleExoPlayerView.setPlayer(player);
            simpleExoPlayerView.setControllerVisibilityListener(this);
            simpleExoPlayerView.requestFocus();

            // Secure
            ((SurfaceView) simpleExoPlayerView.getVideoSurfaceView()).setSecure(true);

            try {
                // Gives the fast-forward and rewind buttons wrap-content width and parent height.
                // If the controller layout lacks either id, the exception is logged and setup
                // continues.
                LinearLayout.LayoutParams forwardParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                simpleExoPlayerView.findViewById(R.id.exo_ffwd).setLayoutParams(forwardParam);
                simpleExoPlayerView.findViewById(R.id.exo_rew).setLayoutParams(forwardParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
            player.setPlayWhenReady(shouldAutoPlay);
            // Refreshes debugTextView with player state while running; releasePlayer stops it
            // before the player goes away.
            debugViewHelper = new DebugTextViewHelper(player, debugTextView);
            debugViewHelper.start();

        }

        Uri[] uris;
        // YT_FILE_URL is the only URI played. Without it there is nothing to play; the details
        // and chat still show.
        String YT_FILE_URL = getIntent().getStringExtra("YT_FILE_URL");
        if (YT_FILE_URL == null) {
            return;
        }
        uris = new Uri[]{

                Uri.parse(YT_FILE_URL)
        };

        // An extension from the intent overrides the URL's own: "m3u8" makes buildMediaSource
        // choose HLS whatever the URL ends with. A missing or empty extension lets the URI decide.
        String fileExtension = intent.getStringExtra("extension");

        String[] extensions = {
                fileExtension
        };

        // Returns true when a local file URI needs the read permission and that permission was
        // just requested; the prepare then waits for onRequestPermissionsResult.
        if (Util.maybeRequestReadExternalStoragePermission(this, uris)) {
            // The player will be reinitialized if the permission is granted.
            return;
        }
        // One source per URI; with a single URI, the first source is the one played.
        MediaSource[] mediaSources = new MediaSource[uris.length];
        for (int i = 0; i < mediaSources.length; i++) {
            mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
        }
        mediaSource = mediaSources[0];

        String adTagUriString = intent.getStringExtra("ad_tag_uri");
        Log.d("response", "adTagUriString:" + adTagUriString);
        if (adTagUriString != null) {
            Log.d("response", "adTagUriString:adTagUriString != null");
            Uri adTagUri = Uri.parse(adTagUriString);
            // A different tag releases the old loader so createAdsMediaSource builds one for the
            // new tag; the same tag keeps the loader and its ad state.
            if (!adTagUri.equals(loadedAdTagUri)) {
                releaseAdsLoader();
                loadedAdTagUri = adTagUri;
            }
            // If the ads source cannot be built, including when the IMA extension is absent, a
            // toast shows and the plain media source set above is played.
            try {
                mediaSource = createAdsMediaSource(mediaSource, Uri.parse(adTagUriString));
            } catch (Exception e) {
                showToast(R.string.ima_not_loaded);
            }
        } else {
            releaseAdsLoader();
        }

        // A set resume window means seek there, then prepare without resetting position, so the
        // seek holds. Example: a player released in window 0 at 42 000 ms gives seekTo(0, 42000),
        // and playback resumes at 42 s. The fields start at 0 rather than C.INDEX_UNSET, so the
        // first prepare also takes this path and seeks to 0 ms.
        boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            player.seekTo(resumeWindow, resumePosition);
        }
        player.prepare(mediaSource, !haveResumePosition, false);
        // A non-zero videoTimeMS wins over the resume position because this seek comes after
        // prepare.
        if (videoTimeMS != 0) {
            player.seekTo(videoTimeMS);
        }
        // A fresh prepare clears the error state, so the retry button hides.
        inErrorState = false;
        updateButtonVisibilities();
        updateMarqueeTextViewPosition(Configuration.ORIENTATION_PORTRAIT);

    }

    /**
     * Resolves the string resource and shows it as a long toast.
     */
    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    /**
     * Uses the application context, so the toast stays on screen after finish(), as on a
     * permission denial.
     */
    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    private void updateMarqueeTextViewPosition(int orientation) {
        RelativeLayout.LayoutParams params;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, height * 1 / 3, 0, 0);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                break;
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        return buildMediaSource(uri, null);
    }

    /**
     * Chooses the source type from the override extension when one is given, otherwise from the
     * URI. The added dot turns the extension into a file name for inferContentType: "mpd" gives
     * DASH, "m3u8" gives HLS, and anything unrecognised, such as "mp4", falls to TYPE_OTHER and
     * progressive loading.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        @C.ContentType int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Rebuilds the debug root to hold just the retry button, shown only while inErrorState is set.
     * It runs after each state, track or error change.
     */
    private void updateButtonVisibilities() {
        debugRootView.removeAllViews();

        retryButton.setVisibility(inErrorState ? View.VISIBLE : View.GONE);
        debugRootView.addView(retryButton);

        if (player == null) {
            return;
        }

        if (trackSelector.getCurrentMappedTrackInfo() == null) {
        }
    }

    /**
     * Builds a DRM session manager for the scheme UUID, fetching licenses from licenseUrl over
     * HTTP without bandwidth metering. FrameworkMediaDrm.newInstance throws
     * UnsupportedDrmException when the device lacks the scheme, and initializePlayer turns that
     * into a toast.
     */
    private DefaultDrmSessionManager buildDrmSessionManagerV18(
            UUID uuid, String licenseUrl, String[] keyRequestPropertiesArray, boolean multiSession)
            throws UnsupportedDrmException {
        HttpMediaDrmCallback drmCallback =
                new HttpMediaDrmCallback(licenseUrl, buildHttpDataSourceFactory(false));
        if (keyRequestPropertiesArray != null) {
            // The properties arrive as a flat name, value, name, value array. Example: five
            // entries give pairs at indexes 0-1 and 2-3; the loop stops at index 4 because 4 is
            // not below 4, so a trailing unpaired name is ignored.
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i],
                        keyRequestPropertiesArray[i + 1]);
            }
        }
        mediaDrm = FrameworkMediaDrm.newInstance(uuid);
        return new DefaultDrmSessionManager(uuid, mediaDrm, drmCallback, null,
                multiSession);
    }

    public boolean useExtensionRenderers() {
        return false;
    }

    /**
     * This boolean overload delegates to the application's factory, metering with the shared
     * bandwidth meter when asked; the DRM callback uses it without metering. The overload taking a
     * meter builds its own factory from userAgent instead.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return ((CybeVan) getApplication())
                .buildHttpDataSourceFactory(useBandwidthMeter ? PlayerActivityNew.BANDWIDTH_METER : null);
    }

    /**
     * Reflection keeps IMA optional. A missing class throws IllegalStateException, so that the
     * caller says so and plays without ads, and any other failure is rethrown as a
     * RuntimeException.
     */
    private MediaSource createAdsMediaSource(MediaSource mediaSource, Uri adTagUri) {
        // Load the IMA extension via reflection so it stays optional.
        // The ads loader is reused for multiple playbacks.
        try {
            Class<?> loaderClass = Class.forName("com.google.android.exoplayer2.ext.ima.ImaAdsLoader");
            // Built once with the first ad tag, which the constructor fixes. initializePlayer
            // releases the loader when the tag changes, so the next call builds one for the new
            // tag.
            if (imaAdsLoader == null) {
                imaAdsLoader = loaderClass.asSubclass(AdsLoader.class).getConstructor(Context.class, Uri.class)
                        .newInstance(this, adTagUri);
            }

            // The loader must know the player before the ads source is prepared so it can follow
            // playback and insert ads.
            imaAdsLoader.setPlayer(player);
            // Ad media loads through its own factory without bandwidth metering, and the player
            // view is passed as the ad view provider.
            MediaSourceFactory adMediaSourceFactory = new DefaultMediaSourceFactory(buildDataSourceFactory(false));
            return new AdsMediaSource(mediaSource, new DataSpec(adTagUri), adTagUri, adMediaSourceFactory, imaAdsLoader,
                    simpleExoPlayerView);
        } catch (ClassNotFoundException e) {
            // IMA extension not loaded.
            throw new IllegalStateException(e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * No-op without a loader. Otherwise it calls release by reflection, clears the loader and its
     * tag, and empties the player view's overlay frame so no ad UI stays on screen. A failed
     * release is rethrown as IllegalStateException before the fields are cleared.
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

    private void crossfade(final TextView textView) {
        textView.setAlpha(0f);
        textView.setVisibility(View.VISIBLE);

        textView.animate()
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
     * No-op when no player exists, so onPause, onStop, onDestroy and onNewIntent can all call it.
     * State is read from the player before release because a released player can no longer be
     * queried. trackSelector goes with it, since a new player gets a new selector.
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
        // Content position, which excludes ad time, clamped at 0 so the stored position is never
        // negative.
        resumePosition = Math.max(0, player.getContentPosition());

    }


    /**
     * In landscape, back returns to portrait and clears the fullscreen flag instead of leaving;
     * only a back press in portrait closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            closeFullscreenDialog();
        } else {
            isOnBackpress = true;
            super.onBackPressed();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Language preference 2 selects Hindi ("hi"); any other value selects English.
        int language = SharedPreference.getInstance().getInt("language");
        String code = "en";
        if (language == 2) {
            code = "hi";
        } else {
            code = "en";
        }
        // The context is wrapped with the locale only above API 25; older versions keep the base
        // context unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            super.attachBaseContext(CustomContextWrapper.wrap(newBase, code));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    // PlayerControlView.VisibilityListener implementation

    @Override
    public void onVisibilityChange(int visibility) {
        // The debug root, which holds the retry button, shows and hides together with the playback
        // controls.
        debugRootView.setVisibility(visibility);
    }

    /**
     * Maps playback states to the loading overlay: shown while buffering or idle, hidden when
     * ready or ended. Every state change also refreshes the retry button.
     */
    private class PlayerEventListener implements Player.EventListener {

        @Override
        @SuppressWarnings("ReferenceEquality")
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                Log.e("STATE_ENDED", "STATE_ENDED");
                loadingLL.setVisibility(View.GONE);
            }
            if (playbackState == Player.STATE_BUFFERING) {
                Log.e("STATE_BUFFERING", "STATE_BUFFERING");
                loadingLL.setVisibility(View.VISIBLE);
            }
            if (playbackState == Player.STATE_READY) {
                Log.e("STATE_READY", "STATE_READY");
                loadingLL.setVisibility(View.GONE);
            }
            if (playbackState == Player.STATE_IDLE) {
                Log.e("STATE_IDLE", "STATE_IDLE");
                loadingLL.setVisibility(View.VISIBLE);
            }

            updateButtonVisibilities();
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // When playback has fallen behind the live window, the saved position is dropped and
            // the media is prepared again, so playback rejoins at the live edge on the existing
            // player. Other errors show the retry button.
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
            // Compared by reference, as the suppressed warning notes. A new TrackGroupArray
            // arrives when the media's tracks change, so the unsupported-video toast shows once
            // per track set rather than on every selection change.
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                        trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null
                        && mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(R.string.error_unsupported_video);
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }
    }


    class CacheDataSourceFactory implements DataSource.Factory {
        private final long maxFileSize, maxCacheSize;
        private final Context context;
        private final DefaultDataSourceFactory defaultDatasourceFactory;

        CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize) {
            this.context = context;
            this.maxCacheSize = maxCacheSize;
            this.maxFileSize = maxFileSize;
            String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            defaultDatasourceFactory = new DefaultDataSourceFactory(this.context,
                    bandwidthMeter,
                    new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
        }

        @Override
        public DataSource createDataSource() {
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(maxCacheSize);
            SimpleCache simpleCache = new SimpleCache(new File(context.getPackageName(), "media"), evictor);
            return new CacheDataSource(simpleCache, defaultDatasourceFactory.createDataSource(),
                    new FileDataSource(), new CacheDataSink(simpleCache, maxFileSize),
                    CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
        }
    }

}
