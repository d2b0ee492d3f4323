package com.zenbefen.android.factory.fileupload;

/**
 * What M2OFileUpload tells of a multi-image task, on the main thread.
 */
public interface UploadCallback {

    /** The image of that index was taken by the server. */
    void onSucess(UploadTask task, int index);

    /** Progress of the image being sent, 0 to 100. */
    void onProgress(UploadTask task, int progress);

    /**
     * The image of that index failed, with error as the message; the task's other images are not
     * named here.
     */
    void onError(UploadTask task, int index, String error);

    /** Every image of the task was sent. */
    void onComplete(UploadTask task);
}
