/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory tree.
 */
package com.google.firebase.database;

import com.google.gson.Gson;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, 0);
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(database, join(path, child));
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public void setValue(Object value) {
        // Gson maps fields here; Firebase's own mapper reads bean getters instead.
        database.set(path, value == null ? null : new Gson().toJsonTree(value));
    }

    public void removeValue() {
        database.set(path, null);
    }
}
