package com.cybevan.main.app.Common;

/**
 * Flags that one screen sets for another: REFRESHPAGE "true" makes the feed and the course page
 * reload once when they resume; IS_PURCHASED is the course page's purchase state ("1" while not
 * bought); ISCONCEPT, when set, asks the course page for sample notes; STATE "one" opens a quiz at
 * once.
 */
public class Constants {
    public static String REFRESHPAGE = "false";
    public static String IS_PURCHASED = "0";
    public static String ISCONCEPT = "";
    public static String STATE = "";
}
