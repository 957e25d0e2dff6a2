package com.cybevan.main.app.video.Model;

/**
 * A chat message of a live video (id of its writer, message, name, time, flag, picture, type), or a
 * viewer's presence (id, name, picture, mobile, date and time). original is the message it answers.
 */
public class chatPojo {
    private String id;
    private String message;
    private String name;
    private String time;
    private String flag;
    private String profile_picture;
    private String type;
    private String mobile;
    private String date_time;
    private chatPojo original;

    public chatPojo() {
    }

    public chatPojo(String id, String message, String name, String time, String flag, String profile_picture, String type) {
        this.id = id;
        this.message = message;
        this.name = name;
        this.time = time;
        this.flag = flag;
        this.profile_picture = profile_picture;
        this.type = type;
    }

    public chatPojo(String id, String name, String profile_picture, String mobile, String date_time) {
        this.id = id;
        this.name = name;
        this.profile_picture = profile_picture;
        this.mobile = mobile;
        this.date_time = date_time;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public chatPojo getOriginal() {
        return original;
    }
}
