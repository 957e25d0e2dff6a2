/*
 * Stand-in for Firebase Realtime Database (com.google.firebase.database): one in-memory JSON tree
 * per process. Values are mapped to and from the app's beans with Gson; every listener is told, on
 * the main thread, of each change at or below its path.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final JsonObject root = new JsonObject();
    final List<Query.Registration> listeners = new ArrayList<>();
    private long pushCount;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized String pushKey() {
        return String.format("-N%013d%06d", System.currentTimeMillis(), pushCount++);
    }

    /** The node at path, or null. */
    synchronized JsonElement get(String path) {
        JsonElement node = root;
        for (String key : Query.keys(path)) {
            if (!(node instanceof JsonObject) || !((JsonObject) node).has(key)) return null;
            node = ((JsonObject) node).get(key);
        }
        return node;
    }

    /** Puts value (null removes) at path and tells the listeners at, above or below it. */
    void set(String path, JsonElement value) {
        synchronized (this) {
            List<String> keys = Query.keys(path);
            JsonObject parent = root;
            for (int i = 0; i < keys.size() - 1; i++) {
                JsonElement next = parent.get(keys.get(i));
                if (!(next instanceof JsonObject)) {
                    if (value == null) return;
                    next = new JsonObject();
                    parent.add(keys.get(i), next);
                }
                parent = (JsonObject) next;
            }
            String last = keys.get(keys.size() - 1);
            if (value == null) parent.remove(last);
            else parent.add(last, value);
        }
        for (Query.Registration registration : new ArrayList<>(listeners)) {
            String at = registration.query.path;
            if (at.equals(path) || path.startsWith(at + "/") || at.startsWith(path + "/") || at.isEmpty()) notify(registration);
        }
    }

    void notify(final Query.Registration registration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(registration)) registration.listener.onDataChange(registration.query.snapshot());
            }
        });
    }
}
