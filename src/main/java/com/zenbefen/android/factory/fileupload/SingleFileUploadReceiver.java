/*
 * Gives all seven SingleFileUploadServiceReceiver callbacks empty bodies, so this receiver
 * registered as it is ignores start, progress, error, success, stop, delete and completion events.
 */
package com.zenbefen.android.factory.fileupload;

import com.zenbefen.android.factory.bean.SingleUploadTask;

public class SingleFileUploadReceiver extends SingleFileUploadServiceReceiver {


    @Override
    public void onStart(SingleUploadTask task) {

    }

    @Override
    public void onProgress(SingleUploadTask task, int progress) {

    }

    @Override
    public void onError(SingleUploadTask task, String error) {

    }

    @Override
    public void onSuccess(SingleUploadTask task) {

    }

    @Override
    public void onStop(SingleUploadTask task) {

    }

    @Override
    public void onDelete(SingleUploadTask task) {

    }

    @Override
    public void onComplete() {

    }
}
