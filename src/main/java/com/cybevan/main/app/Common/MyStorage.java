package com.cybevan.main.app.Common;

import com.cybevan.main.app.Utils.CybeVan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable records, such as the offline copy of the feed, in files of the app, each under
 * its key.
 */
public class MyStorage {
    private static MyStorage instance;

    public static MyStorage getInstance() {
        if (instance == null) instance = new MyStorage();
        return instance;
    }

    private File file(String key) {
        return new File(CybeVan.getContext().getFilesDir(), "record_" + key);
    }

    public void addRecordStore(String key, Object record) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The record stored under key, or null when there is none. */
    public Object getRecordObject(String key) {
        if (!file(key).exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(key)))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteRecord(String key) {
        file(key).delete();
    }
}
