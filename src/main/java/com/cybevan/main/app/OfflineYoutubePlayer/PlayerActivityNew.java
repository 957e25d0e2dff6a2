package com.cybevan.main.app.OfflineYoutubePlayer;

import com.cybevan.main.app.Utils.CybeVan;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * The bandwidth meter that the players share.
 */
public class PlayerActivityNew {
    public static final DefaultBandwidthMeter BANDWIDTH_METER = DefaultBandwidthMeter.getSingletonInstance(CybeVan.getContext());
}
