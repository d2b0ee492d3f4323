/*
 * Uploads one task's file to its upload URL, whole or in numbered chunks, and then posts a second
 * request that registers the result. upLoadFile sends one chunk at a time, and after a server
 * success code it deletes that chunk's part file and calls itself for the next. After the last
 * chunk, updataFile posts the returned id with the task's extra parameters to the update URL.
 * Outcomes go to the UploadSingleCallback, and the task object is updated in place, its chunk
 * recording how far it got. The uploadTask field holds the current task so that stopService can
 * cancel its request by task id.
 */
package com.zenbefen.android.factory.fileupload;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.SingleUploadTask;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.encrypt.MD5;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.RandomFileUtil;
import com.zenbefen.android.factory.util.file.SingleFileUploadUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.EmptyUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleM2OFileUpload {
    /**
     * Set by each upLoadFile call, so stopService does nothing before the first one.
     */
    public SingleUploadTask uploadTask;

    public void upLoadFile(Context mContext, SingleUploadTask bundle,UploadSingleCallback callback) {
        // Starts at the task's stored chunk, so a resumed task continues where it stopped.
        upLoadFile(bundle.getChunk(),mContext,bundle,callback);
    }

    public void upLoadFile( final int chunk,final Context mContext, final SingleUploadTask bundle,final UploadSingleCallback callback) {
        File uploadFile = new File(bundle.getLocalPath());
        String path="";
        // Each chunk in range is sent from its own part file in Variable.FILE_PATH, split out of
        // the source when missing; a task with one chunk or none sends the source file itself.
        if (bundle.getChunks()>1 && chunk<=bundle.getChunks()-1) {
            File dfile=new File(Variable.FILE_PATH+"/.part" + chunk + uploadFile.getName());
            if(!dfile.exists()){
                RandomFileUtil randomFileUtil = new RandomFileUtil(bundle.getLocalPath());
                randomFileUtil.splitIndexFile(chunk);
            }
            path = dfile.getPath();
        }else{
            path=bundle.getLocalPath();
        }
        uploadTask=bundle;
        HashMap<String, Object> map = new HashMap<>();
        map.put("file", new File(path));
        // Media files carry chunk metadata: the chunk index as blobname and, on the last chunk,
        // the total count; with 3 chunks the indexes are 0, 1 and 2, and lastone=3 goes with chunk
        // 2.
        if (SingleFileUploadUtil.isMedia(path)) {
            map.put("filename", uploadFile.getName());
            map.put("blobname", chunk);//当前分块序号
            map.put("access_token", Variable.SETTING_USER_TOKEN);
            //最后一块带上总块数
            if(chunk==bundle.getChunks()-1){
                map.put("lastone",bundle.getChunks());
            }
            //文件md5校验上传
            String md5= MD5.getFileMD5(new File(bundle.getLocalPath()));
            // The MD5 is of the whole source file, sent with every media chunk, and is left out
            // when empty.
            if(EmptyUtils.isNotEmpty(md5)){
                map.put("Content",md5);
                LogUtil.d("upload","视频断点上传Md5 校验："+md5);
            }
        }
        // The chunk is recorded on the task before sending, so progress and error callbacks save
        // the chunk in flight.
        bundle.setChunk(chunk);
        // The request is tagged with the task id, which is the tag that stopService cancels.
        DataRequestUtil.getInstance(mContext).postWithProgress(bundle.getTaskid(), bundle.getUploadUrl(), Util.getRequestHeader(mContext), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                //最后一次返回
                if(chunk==bundle.getChunks()-1 || bundle.getChunks()<=1){
                    // Only the final response, or the only one, is parsed for completion: code 0
                    // or 200 leads to the registering request, while any other code or unparseable
                    // JSON fails with status 3.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String errorCode = CoreJsonUtil.parseJsonBykey(jsonObject, "error_code");
                        if (TextUtils.equals(errorCode, "0") || TextUtils.equals(errorCode, "200")) {
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            if (SingleFileUploadUtil.isMedia(bundle.getLocalPath()) && TextUtils.equals(errorCode, "0") && dataObj != null) {
                                updataFile(bundle,callback, dataObj);
                            } else {
                                updataFile(bundle, callback,dataObj);
                            }
                        } else {
                            bundle.setUploadStatu(3);
                            callback.onError(bundle, mContext.getString(R.string.file_upload_error));
                        }
                    } catch (Exception e) {
                        bundle.setUploadStatu(3);
                        callback.onError(bundle, mContext.getString(R.string.file_upload_error));
                    }
                //不是最后一次 继续上传
                }else{
                    // A chunk that the server did not accept fails the upload; its part file
                    // stays, and a resume sends it again.
                    String errorCode = "";
                    try {
                        // Unparseable JSON leaves the code empty, which counts as a failure below.
                        errorCode = CoreJsonUtil.parseJsonBykey(new JSONObject(result), "error_code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.equals(errorCode, "0") && !TextUtils.equals(errorCode, "200")) {
                        bundle.setUploadStatu(3);
                        callback.onError(bundle, mContext.getString(R.string.file_upload_error));
                        return;
                    }
                    //删除多余的分拆文件
                    File file= new File(Variable.FILE_PATH+"/", ".part" + chunk + (new File(bundle.getLocalPath())).getName());
                    // This is the same path the part file was read from.
                    file.delete();
                    // Recursing from the response listener sends the chunks strictly one after
                    // another.
                    upLoadFile(chunk+1,mContext,bundle,callback);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                // Request-level failures pass the listener's text straight through as the error
                // message.
                bundle.setUploadStatu(3);
                callback.onError(bundle, result);
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int progress) {
                // The percentage reported here covers only the current request; the service scales
                // it across the chunks.
                callback.onProgress(bundle, progress);
            }
        }, map);
    }


    /**
     * 上传任务中的文件
     */
    private void updataFile(final SingleUploadTask bundle,final UploadSingleCallback callback, JSONObject dataObj) {
        HashMap<String, Object> map = new HashMap<>();
        // vid comes from the id in the upload response's data object.
        map.put("vid", CoreJsonUtil.parseJsonBykey(dataObj, "id"));
        //接口参数的后续拼接 如images等
        String updataParam = bundle.getUpdataParam();
        try {
            // Each key of the task's updataParam JSON is added as a string value; if that JSON
            // does not parse, only vid is sent.
            JSONObject mJsonObject = new JSONObject(updataParam);
            Iterator<String> it = mJsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                map.put(key, mJsonObject.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String updataurl = bundle.getUpdataUrl();
        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(updataurl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String error_code = CoreJsonUtil.parseJsonBykey(jsonObject, "error_code");
                    String error_message = CoreJsonUtil.parseJsonBykey(jsonObject, "error_message");
                    CoreJsonUtil.parseJsonBykey(jsonObject, "success_message");

                    // Only error_code 0 counts as success here, unlike the 0 or 200 accepted for
                    // chunk responses.
                    if ("0".equals(error_code)) {
                        callback.onSucess(bundle);
                    } else {
                        callback.onError(bundle, error_message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(bundle, BaseApplication.getInstance().getString(R.string.file_upload_error));
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                callback.onError(bundle, result);
            }
        }, map);
    }

    //中断上传
    public void stopService() {
        // Only the request tagged with the task last passed to upLoadFile is cancelled.
        if (uploadTask != null) {
            DataRequestUtil.getInstance(BaseApplication.getInstance()).cancel(uploadTask.getTaskid());
        }
    }
}
