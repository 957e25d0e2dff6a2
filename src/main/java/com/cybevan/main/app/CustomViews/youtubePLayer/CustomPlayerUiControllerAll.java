/*
 * Drives a custom overlay for an embedded YouTube player inside the LiveStreaming activity: it
 * wires the overlay's buttons, seek bar and speed menu, and reacts to player callbacks. The
 * constructor binds views and click handlers, but most handlers only work after onReady has stored
 * the YouTubePlayer and attached the YouTubePlayerTracker. From then on, the tracker's state and
 * current second decide what play/pause, forward, rewind and panel taps do. onCurrentSecond and
 * onStateChange update the seek bar, auto-hide the controls and fade out the panel. The fullscreen
 * button and the fullscreen callbacks share the fullscreen flag and resize the overlay and rotate
 * the activity.
 */
package com.cybevan.main.app.CustomViews.youtubePLayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.PlaybackParams;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.video.Activity.LiveStreaming;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBarListener;

import java.util.ArrayList;

public class CustomPlayerUiControllerAll extends AbstractYouTubePlayerListener implements YouTubePlayerFullScreenListener, YouTubePlayerSeekBarListener, AdapterView.OnItemSelectedListener {
    private final String videoId;
    YouTubePlayerSeekBar youTubePlayerSeekBar;
    private final String chat_node;
    ImageView playPauseButton;
    ImageView playForwardButton;
    ImageView playRewindButton;
    boolean isLIVEplaying = false;
    private final View playerUi;
    /**
     * Added to the player in onReady, so its state and current second stay at their initial values
     * until then.
     */
    private final YouTubePlayerTracker playerTracker;
    /**
     * Stays null until onReady runs; the panel tap handler and seekTo check for null before using
     * it.
     */
    private YouTubePlayer youTubePlayer;
    private TextView live_video_indicator;
    private final YouTubePlayerView youTubePlayerView;
    private final Context context;
    private final LiveStreaming liveStreaming;

    private View panel;

     public TextView floatingText;
    ArrayList<String> play_speed = new ArrayList<>();
    /**
     * Playback second of the last user interaction with the controls; onCurrentSecond hides the
     * controls once playback runs more than 4 seconds past it.
     */
    float lastPanelClickSecond = 0;
    /**
     * Starts at normal speed and is updated only by onPlaybackRateChange; the menu button reads it
     * to pick which speed option to highlight.
     */
    PlayerConstants.PlaybackRate currentPlaybackRate = PlayerConstants.PlaybackRate.RATE_1;
    /**
     * Previous non-buffering player state, used by onStateChange to detect the first move out of
     * UNSTARTED.
     */
    PlayerConstants.PlayerState last_state = PlayerConstants.PlayerState.UNKNOWN;

    private View progressbar;
    private LinearLayout player_controls;
    private ImageView menu_buttn;



    /**
     * True while the player is in fullscreen; the fullscreen button flips it after each enter or
     * exit request.
     */
    private boolean fullscreen = false;

    /**
     * The activity is cast to LiveStreaming, so any other activity type throws ClassCastException
     * here; its speed options, setting_option and llChat views are used directly throughout.
     */
    public CustomPlayerUiControllerAll(Activity activity,@NonNull Context context, @NonNull View playerUi, @NonNull YouTubePlayerView youTubePlayerView, String videoId, String chat_node) {

        this.playerUi = playerUi;
        this.context = context;
        this.youTubePlayerView = youTubePlayerView;
        this.videoId = videoId;
        this.chat_node = chat_node;

        playerTracker = new YouTubePlayerTracker();
        liveStreaming = (LiveStreaming) activity;

        // Registers for fullscreen events so onYouTubePlayerEnterFullScreen and
        // onYouTubePlayerExitFullScreen can resize the overlay.
        youTubePlayerView.addFullScreenListener(this);

        initViews(playerUi);
    }

    private void initViews(View playerUi) {
        this.panel = playerUi.findViewById(R.id.panel);
        this.progressbar = playerUi.findViewById(R.id.progress);              //progress bar
        this.playPauseButton = playerUi.findViewById(R.id.play_pause_button);
        player_controls = playerUi.findViewById(R.id.player_controls);
        playRewindButton = playerUi.findViewById(R.id.play_rewind_button);
        playForwardButton = playerUi.findViewById(R.id.play_forward_button);
        this.youTubePlayerSeekBar = playerUi.findViewById(R.id.youtube_player_seekbar);
        menu_buttn = playerUi.findViewById(R.id.menu_button);
        youTubePlayerSeekBar.setYoutubePlayerSeekBarListener(this);

        // watermark text showing the logged-in user's contact details
        floatingText = playerUi.findViewById(R.id.floatingText_new);

            // Resource ids "53" and "74" leave the watermark text as the layout set it; other ids
            // show the user's mobile when app_id is "101" and the email otherwise.
            if (context.getResources().getString(R.string.EDUSQUAD_ID).equalsIgnoreCase("53")) {

            } else if (context.getResources().getString(R.string.EDUSQUAD_ID).equalsIgnoreCase("74")) {

            } else {
                if(SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("101")){
                    floatingText.setText("                                                                              " + SharedPreference.getInstance().getLoggedInUser().getMobile() +
                            "                                                                              ");
                }else{
                    floatingText.setText("                                                                              " + SharedPreference.getInstance().getLoggedInUser().getEmail() +
                            "                                                                              ");
                }
            }

            // UNSPECIFIED specs measure the padded text at its full natural width.
            floatingText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // For id "79" this replaces the text chosen above with both the email and the mobile.
        if(context.getResources().getString(R.string.EDUSQUAD_ID).equalsIgnoreCase("79")){
                floatingText.setText("                                                                              " + SharedPreference.getInstance().getLoggedInUser().getEmail() +
                        "                                                                              " + SharedPreference.getInstance().getLoggedInUser().getMobile() +
                        "                                                                              ");
            }





        // Each speed option click only hides the settings panel, and any exception from that is
        // swallowed.
        liveStreaming.speed_0_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    liveStreaming.setting_option.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        });
        liveStreaming.speed_0_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    liveStreaming.setting_option.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        });
        liveStreaming.speed_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    liveStreaming.setting_option.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        });
        liveStreaming.speed_1_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    liveStreaming.setting_option.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        });
        liveStreaming.speed_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    liveStreaming.setting_option.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        });
        // Skips 10 seconds ahead of the tracker's position and resets the auto-hide reference to
        // the new second, so the controls stay up for another 4 seconds of playback.
        playForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float c_sec = playerTracker.getCurrentSecond() + 10;
                youTubePlayer.seekTo(c_sec);
                lastPanelClickSecond = c_sec;
            }
        });

        // Same as forward but 10 seconds back; at 6 seconds this seeks to -4.
        playRewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float c_sec = playerTracker.getCurrentSecond() - 10;
                youTubePlayer.seekTo(c_sec);
                lastPanelClickSecond = c_sec;
            }
        });

        live_video_indicator = playerUi.findViewById(R.id.live_video_indicator);




        final ImageView fullscreenButton = playerUi.findViewById(R.id.fullscreen_button);

        ArrayAdapter<String> speedAdapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, play_speed);
        speedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // Taps do nothing before onReady or while the video is UNSTARTED. Otherwise they toggle
        // the controls. Showing them records the seek bar position as the auto-hide reference and
        // sets the play/pause icon to match the tracked state.
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (youTubePlayer == null) return;

                    if (playerTracker.getState() == PlayerConstants.PlayerState.UNSTARTED) {
                        return;
                    }
                    if (player_controls.getVisibility() == View.VISIBLE) {
                        player_controls.setVisibility(View.INVISIBLE);
                    } else {
                        player_controls.setVisibility(View.VISIBLE);
                        lastPanelClickSecond = youTubePlayerSeekBar.getSeekBar().getProgress();
                        if (playerTracker.getState() == PlayerConstants.PlayerState.PLAYING)
                            playPauseButton.setImageResource(R.drawable.icons8_pause_shadow);
                        else
                            playPauseButton.setImageResource(R.drawable.play_shadow);

                    }
                } catch (Exception e) {

                }
            }
        });
        // Clears every speed option's highlight first so only the current rate ends up grey; a
        // rate with no matching case leaves all options unhighlighted.
        menu_buttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    liveStreaming.speed_0_25.setBackgroundResource(R.drawable.speed_player_option); //reset every option before highlighting the current rate
                    liveStreaming.speed_0_5.setBackgroundResource(R.drawable.speed_player_option);
                    liveStreaming.speed_1.setBackgroundResource(R.drawable.speed_player_option);
                    liveStreaming.speed_1_5.setBackgroundResource(R.drawable.speed_player_option);
                    liveStreaming.speed_2.setBackgroundResource(R.drawable.speed_player_option);
                    switch (currentPlaybackRate) {
                        case RATE_0_25:
                            liveStreaming.speed_0_25.setBackgroundColor(Color.GRAY);
                            break;
                        case RATE_0_5:
                            liveStreaming.speed_0_5.setBackgroundColor(Color.GRAY);
                            break;
                        case RATE_1:
                            liveStreaming.speed_1.setBackgroundColor(Color.GRAY);
                            break;
                        case RATE_1_5:
                            liveStreaming.speed_1_5.setBackgroundColor(Color.GRAY);
                            break;
                        case RATE_2:
                            liveStreaming.speed_2.setBackgroundColor(Color.GRAY);
                            break;
                    }
                } catch (Exception ignored) {

                }
            }
        });

        // Acts only in PLAYING or PAUSED; in BUFFERING, ENDED or other states the tap changes
        // nothing except the auto-hide reference.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastPanelClickSecond = youTubePlayerSeekBar.getSeekBar().getProgress();
                if (playerTracker.getState() == PlayerConstants.PlayerState.PLAYING) {
                    youTubePlayer.pause();
                    playPauseButton.setImageResource(R.drawable.play_shadow);
                } else if (playerTracker.getState() == PlayerConstants.PlayerState.PAUSED) {
                    youTubePlayer.play();
                    playPauseButton.setImageResource(R.drawable.icons8_pause_shadow);
                }
            }
        });

        // Chat is hidden in fullscreen and shown again on exit; resizing and orientation are
        // handled by the fullscreen listener callbacks.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (fullscreen) {
                    youTubePlayerView.exitFullScreen();
                    liveStreaming.llChat.setVisibility(View.VISIBLE);
                } else {
                    youTubePlayerView.enterFullScreen();
                    liveStreaming.llChat.setVisibility(View.GONE);
                }

                fullscreen = !fullscreen;
            }
        });


    }


    @Override
    public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String videoId) {
        super.onVideoId(youTubePlayer, videoId);
    }

    @Override
    public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {
        super.onApiChange(youTubePlayer);
    }

    @Override
    public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float loadedFraction) {
        super.onVideoLoadedFraction(youTubePlayer, loadedFraction);
    }

    /**
     * Runs once the player is ready (when this is registered as a player listener): keeps the
     * player and attaches the tracker so button handlers can read its state, then starts the video
     * from second 0.
     */
    @Override
    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
        try {
            this.youTubePlayer = youTubePlayer;
            this.youTubePlayer.addListener(playerTracker);
            this.youTubePlayer.loadVideo(videoId, 0);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {
        super.onPlaybackQualityChange(youTubePlayer, playbackQuality);
    }

    /**
     * Remembers the new rate for the speed menu highlight.
     */
    @Override
    public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate playbackRate) {
        super.onPlaybackRateChange(youTubePlayer, playbackRate);
        currentPlaybackRate = playbackRate;
    }

    /**
     * The panel fade starts 3 seconds after the first PLAYING that follows UNSTARTED, or after a
     * second UNSTARTED in a row, and runs for 2 seconds while the progress bar is removed.
     */
    @Override
    public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
        try {
            if (state == PlayerConstants.PlayerState.PLAYING) {
                if (isLIVEplaying) {
                    youTubePlayerSeekBar.setVisibility(View.VISIBLE);
                } else {
                    youTubePlayerSeekBar.setVisibility(View.VISIBLE);
                }


                // fade out the overlay panel once playback has started
                if (last_state == PlayerConstants.PlayerState.UNSTARTED) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            panel.animate().alpha(0).setDuration(2000);
                            progressbar.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
            } else if (state == PlayerConstants.PlayerState.UNSTARTED) {
                if (last_state == PlayerConstants.PlayerState.UNSTARTED) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            panel.animate().alpha(0).setDuration(2000);
                            progressbar.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
            }
            // Buffering is not recorded, so UNSTARTED, BUFFERING, PLAYING still counts as the
            // first play and triggers the fade.
            if (state != PlayerConstants.PlayerState.BUFFERING)
                last_state = state;
        } catch (Exception e) {
        }
    }

    /**
     * Builds a PlaybackParams object with speed 2 and pitch 1 locally and returns.
     */
    public void playBackSpeed() {
        PlaybackParams params = new PlaybackParams();
        params.setSpeed(2f);
        params.setPitch(1f);
        params.setAudioFallbackMode(0);
    }

    /**
     * Called as playback advances. With the controls showing during playback, a value of 24.5
     * after a reference of 20 gives 4.5 > 4 and hides them. The seek bar then moves to the whole
     * second, matching the integer max set in onVideoDuration.
     */
    @Override
    public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
        try {
            if (player_controls.getVisibility() == View.VISIBLE && playerTracker.getState() == PlayerConstants.PlayerState.PLAYING) {
                if (second - lastPanelClickSecond > 4) {
                    player_controls.setVisibility(View.INVISIBLE);
                }
            }
            youTubePlayerSeekBar.getSeekBar().setProgress((int) second);
        } catch (Exception ignored) {

        }
    }

    /**
     * Sets the seek bar range in whole seconds and shows the total length through
     * getFormattedTime.
     */
    @Override
    public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
        try {
            youTubePlayerSeekBar.getSeekBar().setMax((int) duration);
            youTubePlayerSeekBar.getVideoDurationTextView().setText(getFormattedTime(duration));
        } catch (Exception e) {

        }
    }

    /**
     * Always gives hours:minutes:seconds, plus a day count when 24 hours or more. For example 125
     * gives "00:02:05" and 3725 gives 62 minutes, so 1 hour 2 minutes, "01:02:05". 90000 gives 25
     * hours, so "1 days 01:00:00". The divisions are integer, so Math.round receives an already
     * truncated value.
     */
    String getFormattedTime(float duration) {
        int inseconds = (int) (duration % 60);
        int inminutes = (int) (duration / 60);
        if (inminutes < 60)
            return String.format("%02d:%02d:%02d", 0, inminutes, inseconds);
        else {
            int rem_min;
            int inhours = Math.round(inminutes / 60);
            rem_min = inminutes % 60;
            if (inhours < 24)
                return String.format("%02d:%02d:%02d", inhours, rem_min, inseconds);
            else {
                int indays = Math.round(inhours / 24);
                inhours = inhours % 24;
                return String.format("%d days %02d:%02d:%02d", indays, inhours, rem_min, inseconds);
            }
        }
    }

    /**
     * Forces sensor landscape and stretches the overlay to fill its parent; any failure, such as
     * missing layout params, is ignored.
     */
    @Override
    public void onYouTubePlayerEnterFullScreen() {
        try {
            ViewGroup.LayoutParams layoutParams = playerUi.getLayoutParams();
            liveStreaming.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerUi.setLayoutParams(layoutParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns to sensor portrait and lets the overlay's height wrap its content while keeping full
     * width.
     */
    @Override
    public void onYouTubePlayerExitFullScreen() {
        try {
            ViewGroup.LayoutParams layoutParams = playerUi.getLayoutParams();
            liveStreaming.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerUi.setLayoutParams(layoutParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * Called by the seek bar when the user picks a position; ignored until onReady has supplied
     * the player.
     */
    @Override
    public void seekTo(float time) {
        if (youTubePlayer != null)
            youTubePlayer.seekTo(time);
    }

    /**
     * Toasts the chosen entry unless it is the "Select play speed" placeholder; the playback rate
     * itself is not changed here.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String text = adapterView.getItemAtPosition(i).toString();
        if (!text.equals("Select play speed")) {
            Toast.makeText(adapterView.getContext(), "Selected: " + text, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Records whether the video is live and shows the LIVE indicator only in that case. The seek
     * bar is visible either way, and non-live mode also shows the current and total time labels.
     */
    public void enableLiveVideoUi(boolean is) {
        this.isLIVEplaying = is;
        if (is) {
            live_video_indicator.setVisibility(View.VISIBLE);
            youTubePlayerSeekBar.setVisibility(View.VISIBLE);
        } else {
            live_video_indicator.setVisibility(View.GONE);
            youTubePlayerSeekBar.setVisibility(View.VISIBLE);
            youTubePlayerSeekBar.getVideoDurationTextView().setVisibility(View.VISIBLE);
            youTubePlayerSeekBar.getVideoCurrentTimeTextView().setVisibility(View.VISIBLE);
        }
    }
}
