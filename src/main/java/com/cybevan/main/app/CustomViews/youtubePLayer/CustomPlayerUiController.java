/*
 * Runs a custom overlay for an embedded YouTube player inside a streaming activity. It listens to
 * player events, copies the playback position into a seek bar, and wires play/pause, 10-second
 * skip, fullscreen and speed-menu controls. The constructor stores the activity, player view and
 * video data, then calls initViews, which finds the overlay views and attaches click handlers.
 * onReady later supplies the YouTubePlayer and registers a YouTubePlayerTracker; the button
 * handlers and onCurrentSecond read the current state and second from that tracker. When playback
 * passes a configured number of minutes, a view-restriction request is sent, and a flag blocks
 * repeats once a request has gone out.
 */
package com.cybevan.main.app.CustomViews.youtubePLayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.PlaybackParams;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cybevan.main.app.Batches.Model.ConfigSetting;
import com.cybevan.main.app.Model.Video;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Response.AppPermissionHitResponse;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.Network.retrofit.WebInterface;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.video.Activity.LiveStreaming;
import com.cybevan.main.app.video.Activity.LiveStreamingYoutube;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBarListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomPlayerUiController extends AbstractYouTubePlayerListener implements YouTubePlayerFullScreenListener, YouTubePlayerSeekBarListener , AdapterView.OnItemSelectedListener {

    public  View panel;
    public  LinearLayout player_controls;
    public View progressbar;
    public Context context ;
    public TextView live_video_indicator ;
    public LiveStreamingYoutube liveStreamingYoutube;
    public  LiveStreaming liveStreaming;
    public String validUrlYoutube;
    public String chat_node;
    public boolean fullscreen = false;
    public TextView floatingText;
    ImageView playPauseButton;
    ImageView playRewindButton;
    ImageView playForwardButton;
    YouTubePlayerSeekBar youTubePlayerSeekBar;
    /**
     * Read from SharedPreference when the controller is built; initViews and onCurrentSecond take
     * the first config setting from it, so that list must not be empty.
     */
    AppPermissionHitResponse appPermissionHitResponseNew = SharedPreference.getInstance().getAppPermissionHitData();
    /**
     * Written by enableLiveVideoUi and read in onStateChange when the state becomes PLAYING.
     */
    boolean isLIVEplaying = false;
    ArrayList<String> play_speed = new ArrayList<String>();
    Video data;
    /**
     * Becomes true once a restriction request is enqueued, so the many later onCurrentSecond calls
     * past the limit do not send it again.
     */
    boolean videoLimitCheck;


    public  ImageView menu_buttn ;


    public final View playerUi;
    public final YouTubePlayerTracker playerTracker;
    /**
     * Playback second of the last control interaction; onCurrentSecond hides the controls once
     * playback runs more than 4 seconds past it.
     */
    float lastPanelClickSecond = 0;
    /**
     * Starts at RATE_1 and follows onPlaybackRateChange; the menu button greys the option that
     * matches it.
     */
    PlayerConstants.PlaybackRate currentPlaybackRate = PlayerConstants.PlaybackRate.RATE_1;
    public YouTubePlayerView youTubePlayerView;
    /**
     * Null until onReady delivers the player.
     */
    public YouTubePlayer youTubePlayer;
    /**
     * Last state other than BUFFERING; onStateChange uses it to detect the first move out of
     * UNSTARTED.
     */
    PlayerConstants.PlayerState last_state = PlayerConstants.PlayerState.UNKNOWN;
    /**
     * Both restriction values are copied from the first config setting in initViews;
     * timeRestriction is parsed as minutes in onCurrentSecond and viewRestriction is sent with the
     * request.
     */
    String viewRestriction;
    String timeRestriction;


    /**
     * type 1 casts activity to LiveStreamingYoutube, and any other value casts it to
     * LiveStreaming, which is a LiveStreamingYoutube too, so liveStreamingYoutube is set either
     * way. The activity must match, or the cast throws. initViews runs last because it needs every
     * field assigned above.
     */
    public CustomPlayerUiController(int type ,Activity activity, Context context, View playerUi, YouTubePlayerView youTubePlayerView, String validUrlYoutube, String chat_node , Video data) {
        this.data   = data;
        // Starts false so the restriction request can fire the first time the limit is reached.
        this.videoLimitCheck = false;
        this.playerUi = playerUi;
        this.context = context;
        this.youTubePlayerView = youTubePlayerView;
        this.validUrlYoutube = validUrlYoutube;
        this.chat_node = chat_node;
        // Created here but only fed events after onReady adds it to the player, so its state and
        // second are meaningless before that.
        playerTracker = new YouTubePlayerTracker();
        if(type ==1){
            this.liveStreamingYoutube = (LiveStreamingYoutube) activity;
        }else {
            this.liveStreaming = (LiveStreaming) activity;
            this.liveStreamingYoutube = liveStreaming;
        }
        // Lets enterFullScreen and exitFullScreen on the view call back into the layout and
        // orientation changes below.
        this.youTubePlayerView.addFullScreenListener(this);
        initViews(playerUi);
    }

    /**
     * Finds overlay views inside playerUi and attaches handlers. It also reaches into
     * liveStreamingYoutube for the speed options, setting_option and llChat, so the activity field
     * must already be assigned.
     */
    public void initViews(View playerUi) {
        panel = playerUi.findViewById(R.id.panel);
        progressbar = playerUi.findViewById(R.id.progress);
        playPauseButton = playerUi.findViewById(R.id.play_pause_button);
        player_controls   = playerUi.findViewById(R.id.player_controls);

        playRewindButton  = playerUi.findViewById(R.id.play_rewind_button);
        playForwardButton = playerUi.findViewById(R.id.play_forward_button);
        youTubePlayerSeekBar = playerUi.findViewById(R.id.youtube_player_seekbar);
         menu_buttn =playerUi.findViewById(R.id.menu_button);
         // User drags on the seek bar are routed to this class's seekTo.
         youTubePlayerSeekBar.setYoutubePlayerSeekBarListener(this);
        /**To show FlotingdText Info in Video*/
        floatingText = playerUi.findViewById(R.id.floatingText_new);
        // get(0) throws if the config list is empty; the constructor does not catch it.
        viewRestriction = ((ConfigSetting) appPermissionHitResponseNew.getConfigSettings().get(0)).getView_restrictions();
        timeRestriction = ((ConfigSetting) appPermissionHitResponseNew.getConfigSettings().get(0)).getTime_restrictions();

        // Applies when the EDUSQUAD_ID string resource matches none of the three listed values. It
        // shows the mobile number when the stored app_id is "101" and the email otherwise.
        if(!context.getResources().getString(R.string.EDUSQUAD_ID).equalsIgnoreCase("53")
                && !context.getResources().getString(R.string.EDUSQUAD_ID).equalsIgnoreCase("74")
                && !context.getResources().getString(R.string.EDUSQUAD_ID).equalsIgnoreCase("79")) {
            floatingText.setText("                                                                              "
                    + (SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("101") ? SharedPreference.getInstance().getLoggedInUser().getMobile() : SharedPreference.getInstance().getLoggedInUser().getEmail())
                    + "                                                                              ");
        }


        // Shows both email and mobile; the branch above excludes this value, so only one of the
        // two branches writes the text.
        if(context.getResources().getString(R.string.EDUSQUAD_ID).equalsIgnoreCase("79")){
            floatingText.setText("                                                                              "
                    + SharedPreference.getInstance().getLoggedInUser().getEmail()
                    + "                                                                              "
                    + SharedPreference.getInstance().getLoggedInUser().getMobile()
                    + "                                                                              ");
        }
        // UNSPECIFIED specs let the view measure the full padded text without a width limit.
        floatingText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);




        new YouTubePlayerTracker();

        /**
         Speed*/

        liveStreamingYoutube.speed_0_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the five speed options only hides the settings panel; any exception,
                // such as a null panel, is swallowed.
                try
                {
                    liveStreamingYoutube.setting_option.setVisibility(View.GONE);
                }catch (Exception e){}
            }
        });

        liveStreamingYoutube.speed_0_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    liveStreamingYoutube.setting_option.setVisibility(View.GONE);
                }catch (Exception e){}
            }
        });

        liveStreamingYoutube.speed_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    liveStreamingYoutube.setting_option.setVisibility(View.GONE);
                }catch (Exception e){}
            }
        });

        liveStreamingYoutube.speed_1_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    liveStreamingYoutube.setting_option.setVisibility(View.GONE);
                }catch (Exception e){}
            }
        });

        liveStreamingYoutube.speed_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    liveStreamingYoutube.setting_option.setVisibility(View.GONE);
                }catch (Exception e){}
            }
        });

        playForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips forward from the tracker's second: at 42.5 s it seeks to 52.5 s. Storing
                // the target restarts the 4-second auto-hide window.
                float next10 = playerTracker.getCurrentSecond();
                     next10+= 10;
                     youTubePlayer.seekTo(next10);
                     lastPanelClickSecond  = next10;


            }

        });

        playRewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeks back from the tracker's second; at 30 s the target is 20 s, which also
                // becomes the new auto-hide reference.
                float prev10 = playerTracker.getCurrentSecond();
                       prev10-= 10;
                       youTubePlayer.seekTo(prev10);
                       lastPanelClickSecond  = prev10;



            }

        });




         live_video_indicator =playerUi.findViewById(R.id.live_video_indicator);
        final ImageView fullscreenButton = playerUi.findViewById(R.id.fullscreen_button);
        final ArrayAdapter<String> speedAdapter = new ArrayAdapter<String>(context,R.layout.support_simple_spinner_dropdown_item,play_speed);
        // Set layout to use when the list of choices appear
        speedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try
                {
                    // Taps are ignored until onReady has supplied the player and playback has left
                    // UNSTARTED.
                    if(youTubePlayer == null ) return;
                    if( playerTracker.getState()== PlayerConstants.PlayerState.UNSTARTED) return;
                    int vis  = player_controls.getVisibility();

                    // Toggles the controls. INVISIBLE rather than GONE keeps their space in the
                    // layout.
                    if (vis == View.VISIBLE) {
                        player_controls.setVisibility(View.INVISIBLE);
                    } else {

                        player_controls.setVisibility(View.VISIBLE);
                        // Seek bar progress is in whole seconds because onCurrentSecond sets it
                        // from (int) second; this restarts the auto-hide window from the tap.
                        lastPanelClickSecond = youTubePlayerSeekBar.getSeekBar().getProgress();
                        // Sets the icon from the tracker's state so the button shows the action a
                        // tap would take.
                        if( playerTracker.getState() == PlayerConstants.PlayerState.PLAYING) {
                            playPauseButton.setImageResource(R.drawable.icons8_pause_shadow);
                        }
                        else {
                            playPauseButton.setImageResource(R.drawable.play_shadow);
                        }

                    }
                }catch (Exception e)
                {

                }


            }

        });
        menu_buttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {

                    // Resets all five options to the default background first, so only the current
                    // rate stays grey; a rate not listed in the switch leaves none highlighted.
                    liveStreamingYoutube.speed_0_25.setBackgroundResource(R.drawable.speed_player_option);
                    liveStreamingYoutube.speed_0_5.setBackgroundResource(R.drawable.speed_player_option);
                    liveStreamingYoutube.speed_1.setBackgroundResource(R.drawable.speed_player_option);
                    liveStreamingYoutube.speed_1_5.setBackgroundResource(R.drawable.speed_player_option);
                    liveStreamingYoutube.speed_2.setBackgroundResource(R.drawable.speed_player_option);
                    switch (currentPlaybackRate) {
                        case RATE_0_25 :
                            liveStreamingYoutube.speed_0_25.setBackgroundColor(Color.GRAY);
                            break;
                        case RATE_0_5:
                            liveStreamingYoutube.speed_0_5.setBackgroundColor(Color.GRAY);
                            break;
                        case RATE_1:
                            liveStreamingYoutube.speed_1.setBackgroundColor(Color.GRAY);
                            break;
                        case RATE_1_5:
                            liveStreamingYoutube.speed_1_5.setBackgroundColor(Color.GRAY);
                            break;
                        case RATE_2:
                            liveStreamingYoutube.speed_2.setBackgroundColor(Color.GRAY);
                            break;
                        default:
                            break;
                    }
                }catch (Exception e){}

            }

        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restarts the auto-hide window so the controls do not vanish right after a tap.
                lastPanelClickSecond = youTubePlayerSeekBar.getSeekBar().getProgress();
                // Only PLAYING and PAUSED are acted on; a tap while buffering, ended or unstarted
                // changes nothing.
                if( playerTracker.getState() == PlayerConstants.PlayerState.PLAYING) {

                    youTubePlayer.pause();
                    playPauseButton.setImageResource(R.drawable.play_shadow);

                }
                else if( playerTracker.getState() == PlayerConstants.PlayerState.PAUSED) {
                    youTubePlayer.play();
                    playPauseButton.setImageResource(R.drawable.icons8_pause_shadow);

                }
            }
        });


        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fullscreen field is flipped only here, after the view call, so it follows
                // this button; the chat panel is hidden while fullscreen.
                if (fullscreen) {
                    youTubePlayerView.exitFullScreen();
                    liveStreamingYoutube.llChat.setVisibility(View.VISIBLE);
                } else {
                    youTubePlayerView.enterFullScreen();
                    liveStreamingYoutube.llChat.setVisibility(View.GONE);
                }
                fullscreen = !fullscreen;
            }
        });

    }

    // YouTubePlayerListener callbacks  implements AbstractYouTubePlayerListener
    @Override
    public void onVideoId( YouTubePlayer youTubePlayer, String videoId) {
        super.onVideoId(youTubePlayer, videoId);
    }

    @Override
    public void onApiChange( YouTubePlayer youTubePlayer) {
        super.onApiChange(youTubePlayer);
    }

    @Override
    public void onVideoLoadedFraction( YouTubePlayer youTubePlayer, float loadedFraction) {
        super.onVideoLoadedFraction(youTubePlayer, loadedFraction);
    }

    @Override
    public void onReady( YouTubePlayer youTubePlayer) {

        // Reference to YouTubePlayer
        try
        {
            // Keeps the player for the handlers and registers the tracker so state and position
            // become available; validUrlYoutube is passed to loadVideo as the video ID, starting
            // at 0 seconds.
            this.youTubePlayer = youTubePlayer;
            this.youTubePlayer.addListener(playerTracker);
            this.youTubePlayer.loadVideo(validUrlYoutube,0);
        }catch (Exception e){}

    }


    @Override
    public void onPlaybackQualityChange( YouTubePlayer youTubePlayer,  PlayerConstants.PlaybackQuality playbackQuality) {
        super.onPlaybackQualityChange(youTubePlayer, playbackQuality);
    }

    @Override
    public void onPlaybackRateChange( YouTubePlayer youTubePlayer,  PlayerConstants.PlaybackRate playbackRate) {
        super.onPlaybackRateChange(youTubePlayer, playbackRate);
        // Cached so the menu button can highlight the active speed.
        currentPlaybackRate =  playbackRate;


    }

    @Override
    public void onStateChange( YouTubePlayer youTubePlayer,  PlayerConstants.PlayerState state) {
        try
        {
            // Both branches show the seek bar, so the live flag does not change visibility here.
            if(state== PlayerConstants.PlayerState.PLAYING) {
                if(isLIVEplaying) {
                    youTubePlayerSeekBar.setVisibility(View.VISIBLE);
                }
                else {
                    youTubePlayerSeekBar.setVisibility(View.VISIBLE);
                }
                // Video has just started
                if(last_state== PlayerConstants.PlayerState.UNSTARTED)
                {

                    new Handler().postDelayed(   new Runnable() {
                            public void run() {
                                // Fade out the overlay panel and hide the loader after 3 seconds
                                panel.animate().alpha(0.0f).setDuration(2000L);
                                progressbar.setVisibility(View.GONE);
                            }
                        }
                            , 3000);
                }

            }
            else if(state== PlayerConstants.PlayerState.UNSTARTED) {
                // Two UNSTARTED states in a row schedule the same fade and loader hide.
                if (last_state == PlayerConstants.PlayerState.UNSTARTED) {
                    new Handler().postDelayed(   new Runnable() {
                            public void run() {
                                // Fade out the overlay panel and hide the loader after 3 seconds
                                panel.animate().alpha(0.0f).setDuration(2000L);
                                progressbar.setVisibility(View.GONE);
                            }
                        }
                            , 3000);

                }
            }
            // BUFFERING is not stored, so UNSTARTED, then BUFFERING, then PLAYING still counts as
            // the first play and triggers the fade.
            if(state!= PlayerConstants.PlayerState.BUFFERING) last_state=  state;

        }catch (Exception e){}


    }

    public void playBackSpeed(){
        PlaybackParams myPlayBackParmas = new PlaybackParams();

        myPlayBackParmas.setSpeed(2.0f);

        myPlayBackParmas.setPitch(1.0f);

        myPlayBackParmas.setAudioFallbackMode(PlaybackParams.AUDIO_FALLBACK_MODE_DEFAULT);
    }

    @Override
    public void onCurrentSecond( YouTubePlayer youTubePlayer, float second) {

        try
        {
            // Auto-hide example: with lastPanelClickSecond 30 and second 34.5 the gap is 4.5,
            // which is over 4, so visible controls are hidden while playing.
            if( player_controls.getVisibility() == View.VISIBLE && playerTracker.getState() == PlayerConstants.PlayerState.PLAYING  ) {
                if((second - lastPanelClickSecond) > 4) player_controls.setVisibility(View.INVISIBLE);
            }
            // Truncated to whole seconds, matching the seek bar maximum set in onVideoDuration.
            youTubePlayerSeekBar.getSeekBar().setProgress((int) second);

            // timeRestriction is in minutes: "5" gives 300, so the check runs on every callback
            // from second 300 on. A non-numeric value throws NumberFormatException, which the
            // catch swallows, so the check never passes.
            if(Integer.parseInt(timeRestriction) * 60 <=(int) second){


                Log.e("CURRENT_SECOND_VIDEO",""+(int) second);

                Log.e("",""+Integer.parseInt(timeRestriction) * 60);

                if(videoLimitCheck == false){

                    // Requests are made only while the first setting's view_restrictions is not
                    // "0".
                    if(!((ConfigSetting) appPermissionHitResponseNew.getConfigSettings().get(0)).getView_restrictions().equalsIgnoreCase("0")){
                        API_VIEW_RESTRICTION();
                    }
                }
            }

        }catch (Exception e) {

        }
    }

    private void API_VIEW_RESTRICTION(){
        // The flag is set only after the network check passes. While offline, each later callback
        // past the limit shows the retry toast again.
        if (Helper.isNetworkConnected(context)) {
           videoLimitCheck = true;

            WebInterface apiInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            // Sends the stored "id", the logged-in user's id, the stored "topic_id_new", the
            // video's id, viewRestriction and the literal "1".
            Call<JsonObject> call = apiInterface.API_VIEW_RESTRICTION(
                    SharedPreference.getInstance().getString("id"),
                    SharedPreference.getInstance().getLoggedInUser().getId(),
                    SharedPreference.getInstance().getString("topic_id_new"),
                    data.getId(), viewRestriction, "1");

            // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main
            // thread, so the toast can be shown directly.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson1 = new Gson();
                    if (response.body() != null) {
                        JsonObject jsondata = response.body();
                        JSONObject jsonObject;
                        try {
                            Log.e("VIEW_RESTRICTION_INNER", "" + jsondata.toString());

                            jsonObject = new JSONObject(jsondata.toString());
                            // optString returns an empty string when "status" is absent, so a
                            // missing field takes the non-"true" branch.
                            String strStatus = jsonObject.optString("status");

                            if (strStatus.equals("true")) {


                            } else {
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // videoLimitCheck stays true after a failure, so the request is not retried
                    // for this controller.
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();

        }

    }
    @Override
    public void onVideoDuration( YouTubePlayer youTubePlayer, float duration) {
        try
        {
            // The maximum is in whole seconds so it matches the truncated progress values.
            youTubePlayerSeekBar.getSeekBar().setMax((int) duration);
            youTubePlayerSeekBar.getVideoDurationTextView().setText(getFormattedTime(duration));
        }catch (Exception e) {}
    }

    /**
     * Splits seconds into days, hours, minutes and seconds. Examples: 125 gives "00:02:05", 3725.4
     * gives "01:02:05", 90000 gives "1 days 01:00:00". Integer division already truncates before
     * Math.round sees it.
     */
    String getFormattedTime( float second) {
        int secondsLeft = (int) (second % 60);
        int minutes = (int) (second / 60);

        if( minutes >= 60) {
            int hours = Math.round(minutes / 60);
            minutes %= 60;

            if( hours >= 24) {
                int days = Math.round(hours / 24);
                hours %=24;

                return String.format("%d days %02d:%02d:%02d", days, hours, minutes, secondsLeft);
            }

            return String.format("%02d:%02d:%02d", hours, minutes, secondsLeft);
        }

        return String.format("00:%02d:%02d", minutes, secondsLeft);
    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        try
        {
            // Forces landscape by sensor and stretches the overlay to fill the parent both ways;
            // the layout params object is changed in place and then reapplied.
            ViewGroup.LayoutParams params = playerUi.getLayoutParams();
            liveStreamingYoutube.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            playerUi.setLayoutParams(params);
        }catch (Exception e){}



    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        try
        {
            // Returns to portrait by sensor; the height goes back to wrap content while the width
            // stays full.
            ViewGroup.LayoutParams params = playerUi.getLayoutParams();
            liveStreamingYoutube.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            playerUi.setLayoutParams(params);
        }catch (Exception e){}

    }

    // YouTubePlayerSeekBarListener callbacks

    @Override
    public void seekTo(float time) {
        // Seek bar drags before onReady are dropped because the player is still null.
        if( youTubePlayer != null) youTubePlayer.seekTo(time);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String value  = parent.getItemAtPosition(position).toString();
        // The "Select play speed" entry is ignored; any other entry is only echoed in a toast.
        if(value.equals("Select play speed")) {

        }else {
            Toast.makeText(parent.getContext(), "Selected: " + value, Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {



    }

    /**
     * Stores the live flag for onStateChange. Live shows the indicator; non-live hides it and
     * shows the duration and current-time labels. The seek bar is made visible in both cases.
     */
    public void enableLiveVideoUi(boolean bLiveVideoPlaying){

        isLIVEplaying = bLiveVideoPlaying;
        if(bLiveVideoPlaying){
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
