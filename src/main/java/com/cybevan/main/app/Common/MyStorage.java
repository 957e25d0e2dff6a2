package com.cybevan.main.app.Common;

/**
 * Has no body and returns nothing, so calling it has no effect.
 */
public class MyStorage {
    public static void getInstance() {
    }
}
