/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer: it plays nothing, but keeps the
 * loaded video id and tells its listeners of loading, loaded, started, playing and paused.
 */
package com.google.android.youtube.player;

public class YouTubePlayer {
    private String videoId;
    private boolean playing;
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;

    public enum PlayerStyle {DEFAULT}

    public enum ErrorReason {}

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    public interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    public interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Unlike the real player, where loadVideo also starts playback, this only stores the id and
     * reports loading and loaded at once; playing stays false until play().
     */
    public void loadVideo(String videoId) {
        this.videoId = videoId;
        if (stateListener != null) {
            stateListener.onLoading();
            stateListener.onLoaded(videoId);
        }
    }

    public void play() {
        playing = true;
        if (stateListener != null) stateListener.onVideoStarted();
        if (playbackListener != null) playbackListener.onPlaying();
    }

    public void pause() {
        playing = false;
        if (playbackListener != null) playbackListener.onPaused();
    }

    /**
     * These two settings are ignored here, while the real player applies them.
     */
    public void setPlayerStyle(PlayerStyle style) {
    }

    public void setShowFullscreenButton(boolean show) {
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
        if (videoId != null) listener.onLoaded(videoId);
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
        if (playing) listener.onPlaying();
    }
}
