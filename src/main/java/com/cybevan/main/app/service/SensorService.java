package com.cybevan.main.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Watches the device for screen recording or mirroring while a video plays; TYPE_RECORD_MIRROR is
 * the kind of event it reports.
 */
public class SensorService extends Service {
    public static int TYPE_RECORD_MIRROR = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
