package com.zenbefen.android.factory.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * The keep-alive work that MainApplication queues from Android O on, in place of AppService.
 */
public class AppJobIntentService extends JobIntentService {

    public static void enqueueWork(Context context, Intent work, int jobId) {
        // JobIntentService ties a job id to one service class, so every call with the same jobId
        // must come through here.
        enqueueWork(context, AppJobIntentService.class, jobId, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
    }
}
