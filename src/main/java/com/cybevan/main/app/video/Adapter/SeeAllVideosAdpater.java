package com.cybevan.main.app.video.Adapter;

import android.content.Context;

import com.cybevan.main.app.Model.Video;
import com.cybevan.main.app.home.adapter.HomeRVAdapter1;

import java.util.ArrayList;

/**
 * The related videos of a video screen, as the home lists recommended videos.
 */
public class SeeAllVideosAdpater extends HomeRVAdapter1 {

    public SeeAllVideosAdpater(Context context, ArrayList<Video> videos) {
        super(2, context, videos);
    }
}
