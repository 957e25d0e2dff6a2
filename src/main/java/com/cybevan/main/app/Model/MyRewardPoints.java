package com.cybevan.main.app.Model;

/**
 * The user's wallet: the referral reward, the coins earned, the cash back, the amount claimed but
 * not yet settled, and the bank account for claims.
 */
public class MyRewardPoints {
    private String refer_points;
    private String total_earned_point;
    private String unsataled_amount;
    private CashBack cash_back;
    private BankDetails bank_detail;

    public String getRefer_points() {
        return refer_points;
    }

    public String getTotal_earned_point() {
        return total_earned_point;
    }

    public String getUnsataled_amount() {
        return unsataled_amount;
    }

    public CashBack getCashBack() {
        return cash_back;
    }

    public BankDetails getBank_detail() {
        return bank_detail;
    }

    public static class CashBack {
        private String current_cash_bal;

        public String getCurrent_cash_bal() {
            return current_cash_bal;
        }
    }
}
