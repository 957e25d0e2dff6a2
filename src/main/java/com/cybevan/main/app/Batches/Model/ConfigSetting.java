package com.cybevan.main.app.Batches.Model;

/**
 * The institute's video rules: view_restrictions "0" turns the watch-time report off;
 * time_restrictions is the watched time, in minutes, after which a video is reported.
 */
public class ConfigSetting {
    private String view_restrictions;
    private String time_restrictions;

    public String getView_restrictions() {
        return view_restrictions;
    }

    public String getTime_restrictions() {
        return time_restrictions;
    }
}
