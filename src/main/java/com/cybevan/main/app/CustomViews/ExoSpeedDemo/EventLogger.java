package com.cybevan.main.app.CustomViews.ExoSpeedDemo;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * Logs the player's events, as ExoPlayer's own EventLogger does.
 */
public class EventLogger extends com.google.android.exoplayer2.util.EventLogger {

    public EventLogger(MappingTrackSelector trackSelector) {
        super(trackSelector);
    }
}
