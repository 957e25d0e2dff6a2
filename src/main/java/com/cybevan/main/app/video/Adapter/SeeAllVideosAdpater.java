package com.cybevan.main.app.video.Adapter;

/**
 * The related videos of a video screen; the screens only declare it.
 */
public class SeeAllVideosAdpater {
}
