/*
 * Holds a bank account as six read-only strings: holder name, mobile, bank, IFSC code, branch and
 * account number. Because it is Serializable, it can be passed in an Intent extra or a Bundle.
 */
package com.cybevan.main.app.Model;

import java.io.Serializable;

/**
 * A bank account that the user gave for cash claims.
 */
public class BankDetails implements Serializable {
    private String name;
    private String mobile;
    private String bank_name;
    private String ifsc_code;
    private String branch_name;
    private String acc_no;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public String getAcc_no() {
        return acc_no;
    }
}
