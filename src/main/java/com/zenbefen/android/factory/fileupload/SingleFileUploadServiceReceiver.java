/*
 * Turns the service's broadcasts back into callbacks: onReceive checks the action, reads the
 * status, task, progress and error extras and calls the matching abstract method a subclass
 * implements. register must come before any delivery and be paired with unregister on the same
 * context.
 */
package com.zenbefen.android.factory.fileupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenbefen.android.factory.bean.SingleUploadTask;

public abstract class SingleFileUploadServiceReceiver extends BroadcastReceiver {

    //post请求成功
    public abstract void onSuccess(SingleUploadTask task);
    //post请求失败
    public abstract void onError(SingleUploadTask task,String error);

    //post请求开始
    public abstract void onStart(SingleUploadTask task);
    //post请求正在进行中
    public abstract void onProgress(SingleUploadTask task, int progress);

    public abstract void onStop(SingleUploadTask task);

    public abstract void onDelete(SingleUploadTask task);

    public abstract void onComplete();

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null && SingleFileUploadService.getActionBroadcast().equals(intent.getAction())) {
            // A missing STATUS extra defaults to 0, which is STATUS_TASK_START, so such an intent
            // is dispatched to onStart.
            int status = intent.getIntExtra(SingleFileUploadService.STATUS, 0);
            // ERROR is filled only by error broadcasts and DATA is absent from the complete
            // broadcast, so these may be null; PROGRESS falls back to 0.
            String error= intent.getStringExtra(SingleFileUploadService.ERROR);
            final SingleUploadTask uploadTask = (SingleUploadTask) intent.getSerializableExtra(SingleFileUploadService.DATA);
            int progress = intent.getIntExtra(SingleFileUploadService.PROGRESS, 0);
            switch (status) {
                //服务开始执行状态
                case SingleFileUploadService.STATUS_TASK_START:
                    onStart(uploadTask);
                    break;
                //正在上传状态
                case SingleFileUploadService.STATUS_IN_PROGRESS:
                    onProgress(uploadTask, progress);
                    break;
                //已暂停状态
                case SingleFileUploadService.STATUS_STOP:
                    onStop(uploadTask);
                    break;
                //上传完成状态
                case SingleFileUploadService.STATUS_SUCCESS:
                    onSuccess(uploadTask);
                    break;
                //上传失败状态
                case SingleFileUploadService.STATUS_ERROR:
                    onError(uploadTask, error);
                    break;
                //已删除状态
                case SingleFileUploadService.STATUS_DELETE:
                    onDelete(uploadTask);
                    break;
                //任务全部完成
                case SingleFileUploadService.STATUS_COMPLETE:
                    onComplete();
                    break;
            }
        }
    }

    /**
     * The filter holds only the service's broadcast action.
     */
    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SingleFileUploadService.getActionBroadcast());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) { // Android 14 refuses a receiver with neither flag
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else { // before Android 13 only a permission of the app's own keeps other apps out
            context.registerReceiver(this, intentFilter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when this receiver is not registered on
     * that context, so call it once per register.
     */
    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }
}
