package com.cybevan.main.app.Model;

/**
 * One reward of the user: the points it gave, what it was for, and when (epoch seconds).
 */
public class RewardTransaction {
    private String id;
    private String points;
    private String description;
    private String created;

    public String getId() {
        return id;
    }

    public String getPoints() {
        return points;
    }

    public String getDescription() {
        return description;
    }

    public String getCreated() {
        return created;
    }
}
