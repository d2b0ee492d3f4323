/*
 * Uploads a task's images one at a time to the task's URL, each as a post carrying the user id and
 * one file, tagged with the task id. After a success response that holds valid data, it removes
 * the sent path from the task's image list and recurses. The list therefore shrinks until it is
 * empty and onComplete fires. A failure stops the chain and is reported through onError, and
 * stopM2OUpload cancels requests by the same tag.
 */
package com.zenbefen.android.factory.fileupload;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class M2OFileUpload {

    /**
     * Static, so every task and call shares this one counter of successful files, which is passed
     * as the index in callbacks.
     */
    static int index;

    public static void upLoadFile(final Context mContext, final String action, final UploadTask bundle, final UploadCallback callback) {
        // A null task or an empty image list completes at once, and onComplete receives the task
        // even when it is null. The callback must not be null.
        if (bundle == null || bundle.getImgList() == null || bundle.getImgList().size() <= 0) {
            //所有图片上传完毕
            callback.onComplete(bundle);
            return;
        }

        // Only the head path is sent; the shrinking list is the record of what is left to upload.
        String filePath = bundle.getImgList().get(0);

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("user_id", bundle.getUser_id());
        hashMap.put("img[]", new java.io.File(filePath));

        LogUtil.d("文件上传大小：" + new File(filePath).length()
        );
        LogUtil.d("文件上传链接：" + bundle.getUrl());

        DataRequestUtil.getInstance(mContext)
                .postWithProgress(bundle.getTaskid(),
                        bundle.getUrl(), Util.getRequestHeader(mContext),
                        new HGLNet.SuccessResponseListener() {
                            @Override
                            public void successResponse(String result) {
                                LogUtil.d("文件上传成功！：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String data = ValidateHelper.getValidDataStyle2(mContext, result);
                                    if (!Util.isEmpty(data)) {
                                        bundle.getImgList().remove(0);
                                        // The callback gets the count before the increment, which
                                        // runs after the next upload starts: the first file
                                        // succeeds with index 0, then the second starts, and only
                                        // then does index become 1.
                                        callback.onSucess(bundle, index);
                                        upLoadFile(mContext, action, bundle, callback);
                                        index++;
                                    } else {
                                        OkGo.getInstance().cancelTag(bundle.getTaskid());
                                        // A response without error_code gives 0 from optInt, so
                                        // the message reads "0  error code".
                                        callback.onError(bundle, index, jsonObject.optInt("error_code") + "  error code");
                                    }
                                } catch (JSONException e) {
                                    LogUtil.d("文件上传成功  异常！：" + e.getMessage());
                                    e.printStackTrace();
                                    OkGo.getInstance().cancelTag(bundle.getTaskid());
                                    callback.onError(bundle, index, e.getMessage());
                                }
                            }
                        },
                        new HGLNet.ErrorResponseListener() {
                            @Override
                            public void errorResponse(String msg) {
                                LogUtil.d("文件上传失败：" + msg);
                                // Transport failures are reported with the listener's message,
                                // without cancelling the tag.
                                callback.onError(bundle, index, msg);
                            }

                        },
                        new HGLNet.ProgressResponseListener() {
                            @Override
                            public void progressResponse(int progress) {
                                LogUtil.d("文件上传进度：" + progress);
                                callback.onProgress(bundle, progress);
                            }
                        },
                        hashMap
                );
    }

    public static void stopM2OUpload(String taskId) {
        // A null or empty id is ignored.
        if (!TextUtils.isEmpty(taskId)) {
            OkGo.getInstance().cancelTag(taskId);
        }
    }
}
