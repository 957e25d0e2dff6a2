package com.cybevan.main.app.ReferAndEarn.Model;

/**
 * One cash claim: its amount, when it was made (epoch seconds) and its status ("0" pending, "1" done).
 */
public class UnSettledHistoryModel {
    private String amount;
    private String created;
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getCreated() {
        return created;
    }

    public String getStatus() {
        return status;
    }
}
