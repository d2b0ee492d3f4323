/*
 * Turns the upload service's package-scoped broadcasts into typed callbacks. onReceive drops
 * intents with any other action, reads the status, task, error, progress and index extras, and
 * dispatches on the status to the four abstract methods that subclasses implement. register must
 * run before broadcasts are expected, and be paired with unregister on the same context.
 */
package com.zenbefen.android.factory.fileupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class FileUploadServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null
                || !FileUploadService.getActionBroadcast().equals(intent.getAction())) {
            return;
        }

        // A missing status reads as STATUS_TASK_ADD, which triggers no callback.
        int status = intent.getIntExtra(FileUploadService.STATUS, FileUploadService.STATUS_TASK_ADD);
        String error = intent.getStringExtra(FileUploadService.ERROR);
        UploadTask task = (UploadTask) intent.getSerializableExtra(FileUploadService.DATA);
        int progress = intent.getIntExtra(FileUploadService.PROGRESS, 0);
        // Reads as 0 when the sender put no INDEX extra.
        int index = intent.getIntExtra(FileUploadService.INDEX, 0);

        switch (status) {
            case FileUploadService.STATUS_TASK_ADD:
                break;
            case FileUploadService.STATUS_IN_PROGRESS:
                onProgress(task, progress);
                break;
            case FileUploadService.STATUS_ERROR:
                onError(task, error);
                break;
            case FileUploadService.STATUS_SUCCESS:
                onSuccess(task, index);
                break;
            case FileUploadService.STATUS_COMPLETED:
                onCompleted(task);
                break;

            default:
                break;
        }
    }

    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FileUploadService.getActionBroadcast());
        // Registers for the service's broadcast action only, with the receiver kept from other
        // apps on every path.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) { // Android 14 refuses a receiver with neither flag
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else { // before Android 13 only a permission of the app's own keeps other apps out
            context.registerReceiver(this, intentFilter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public void unregister(Context context) {
        // unregisterReceiver throws IllegalArgumentException if this receiver is not registered on
        // that context.
        context.unregisterReceiver(this);
    }

    public abstract void onSuccess(UploadTask task, int index);

    public abstract void onProgress(UploadTask task, int progress);

    public abstract void onError(UploadTask task, String error);

    public abstract void onCompleted(UploadTask task);


}
