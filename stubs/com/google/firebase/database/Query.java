/*
 * Stand-in for Firebase Realtime Database's Query: a path, optionally limited to its last children
 * in key order.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final String path;
    final int limitToLast;

    Query(FirebaseDatabase database, String path, int limitToLast) {
        this.database = database;
        this.path = path;
        this.limitToLast = limitToLast;
    }

    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) if (!key.isEmpty()) keys.add(key);
        return keys;
    }

    static String join(String path, String child) {
        return String.join("/", keys(path + "/" + child));
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, limit);
    }

    /**
     * onCancelled is never called here, whereas Firebase calls it when a read is refused.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration registration = new Registration(this, listener);
        database.listeners.add(registration);
        database.notify(registration);
        return listener;
    }

    /** Stops telling the listener of changes at this path. */
    public void removeEventListener(ValueEventListener listener) {
        for (Registration registration : new ArrayList<>(database.listeners))
            if (registration.listener == listener && registration.query.path.equals(path)) database.listeners.remove(registration);
    }

    DataSnapshot snapshot() {
        JsonElement value = database.get(path);
        if (limitToLast > 0 && value instanceof JsonObject) {
            // Keys sort as plain strings here, while Firebase puts integer-like keys first in
            // numeric order, so "9" and "10" swap places.
            TreeMap<String, JsonElement> sorted = new TreeMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) value).entrySet()) sorted.put(entry.getKey(), entry.getValue());
            JsonObject last = new JsonObject();
            int skip = Math.max(0, sorted.size() - limitToLast);
            for (Map.Entry<String, JsonElement> entry : sorted.entrySet()) if (skip-- <= 0) last.add(entry.getKey(), entry.getValue());
            value = last;
        }
        return new DataSnapshot(value == null ? null : value.deepCopy());
    }

    static class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
