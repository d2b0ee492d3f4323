/*
 * Implements the four upload callbacks with empty bodies, so an instance registered as it is
 * receives the broadcasts but does nothing with them.
 */
package com.zenbefen.android.factory.fileupload;

public class FileUploadReceiver extends FileUploadServiceReceiver {


    @Override
    public void onSuccess(UploadTask task, int index) {

    }

    @Override
    public void onProgress(UploadTask task, int progress) {

    }

    @Override
    public void onError(UploadTask task, String error) {

    }

    @Override
    public void onCompleted(UploadTask task) {

    }
}
