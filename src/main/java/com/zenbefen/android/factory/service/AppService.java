package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The keep-alive service that MainApplication starts below Android O.
 */
public class AppService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts the service after killing it, handing it a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
