package com.cybevan.main.app.Common;

/**
 * Flags that one screen sets for another: REFRESHPAGE "true" makes the feed reload once when it
 * resumes.
 */
public class Constants {
    public static String REFRESHPAGE = "false";
}
