package com.zenbefen.android.factory.fileupload;

import com.zenbefen.android.factory.bean.SingleUploadTask;

/**
 * What SingleM2OFileUpload tells of a single-file task, on the main thread.
 */
public interface UploadSingleCallback {

    /** Progress of the chunk being sent, 0 to 100. */
    void onProgress(SingleUploadTask task, int progress);

    /** The file was stored and the update call took it. */
    void onSucess(SingleUploadTask task);

    /**
     * Sending the file or its update call failed, with error as the message.
     */
    void onError(SingleUploadTask task, String error);
}
