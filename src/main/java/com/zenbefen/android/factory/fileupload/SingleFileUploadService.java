/*
 * Runs a queue of file uploads, one at a time, whose state lives in database rows of
 * SingleUploadTask keyed by task id, where uploadStatu 0 means waiting, 1 uploading, 2 paused and
 * 3 failed. Callers go through startUpload, which sends the task to onStartCommand. There the
 * incoming uploadStatu acts as a command (0 start or resume, 2 pause, 4 delete) and is checked
 * against the stored row. uploadFile hands the task to a SingleM2OFileUpload, kept in a map so
 * that pause, delete and onDestroy can cancel it. Its callbacks update the row, broadcast the
 * outcome and call handleNextTask to start the oldest waiting task, and the in-package broadcasts
 * are turned back into method calls by SingleFileUploadServiceReceiver.
 */
package com.zenbefen.android.factory.fileupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zenbefen.android.core.dialog.DialogUtil;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.SingleUploadTask;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.NetworkUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.lzy.okserver.task.XExecutor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SingleFileUploadService extends Service implements XExecutor.OnAllTaskEndListener{
    public static final String BROADCAST_ACTION = "com.zenbefen.android.factory.single_upload.broadcast";
    private static final String M2O_UPLOAD_TYPE = "M2O_UPLOAD_TYPE";
    public static final String STATUS = "status";
    public static final String DATA = "data";
    public static final String PROGRESS = "progress";
    public static final String ERROR = "error";
    /**
     * Broadcast codes for the STATUS extra are separate from the uploadStatu values stored in the
     * database, so a broadcast 3 means success while a stored 3 means failure.
     */
    public static final int STATUS_TASK_START = 0;       //服务开始执行状态
    public static final int STATUS_IN_PROGRESS = 1;      //正在上传状态
    public static final int STATUS_STOP = 2;             //已暂停状态
    public static final int STATUS_SUCCESS = 3;          //上传完成状态
    public static final int STATUS_ERROR = 4;            //上传失败状态
    public static final int STATUS_DELETE = 5;           //已删除状态
    public static final int STATUS_WAINTING = -1;        //等待状态
    public static final int STATUS_COMPLETE = 6;          //任务全部完成
    /**
     * Intent action that makes onStartCommand stop the service instead of reading a task from the
     * intent.
     */
    public static final String StopUpload = "StopUpload";        //暂停上传

    /**
     * Extra key under which startUpload puts the serializable task for onStartCommand to read.
     */
    protected static final String UPLOADTASK = "uploadtask";

    //最大任务数
    private int maxTask = 1;
    //Task集合
    private HashMap<String, SingleM2OFileUpload> m2oUploadTaskMap = new HashMap<>();

    public SingleFileUploadService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null){
            // A stop request clears the shared uploading flag and ends the service, and onDestroy
            // then cancels the uploads still running.
            if(intent.getAction().equals(StopUpload)) {
                Variable.IsSingleUploading = false;
                stopSelf();
            }else{
                Variable.IsSingleUploading = true;
                final SingleUploadTask uploadTask = (SingleUploadTask) intent.getSerializableExtra(UPLOADTASK);
                // Rows with uploadStatu 1 are the uploads in progress, and their count against
                // maxTask (1) decides whether a task may start now or must wait.
                List<SingleUploadTask> list = Util.getFinalDb().findAllByWhere(SingleUploadTask.class, "uploadStatu=1");
                LogUtil.d("upload", "查询正在上传状态的任务");
                try {
                    SingleUploadTask task = Util.getFinalDb().findById(uploadTask.getTaskid(), SingleUploadTask.class);
                    // No stored row means a new task: it is saved with the status it arrived with
                    // and starts only if nothing is uploading; otherwise it stays saved and, if
                    // its status is 0, waits for handleNextTask.
                    if (task == null) {
                        Util.getFinalDb().save(uploadTask);
                        LogUtil.d("upload", "处理新的任务 直接加到任务队列中");
                        if (list == null || (list != null && list.size() < maxTask)) {
                            LogUtil.d("upload", "此时没有正在上传的文件 可以直接上传");
                            uploadFile(uploadTask);
                        }
                    } else {
                        LogUtil.d("upload", "处理列表中已有的任务");
                        // The incoming uploadStatu is a command compared with the stored row's
                        // status: 0 starts or resumes, 2 pauses, 4 deletes.
                        if (uploadTask.getUploadStatu() == 0) {
                            LogUtil.d("upload", "重新开始上传任务");
                            // While another upload runs the row is only set back to waiting, so
                            // handleNextTask starts it later in create_time order.
                            if (list != null && list.size() >= maxTask) {
                                LogUtil.d("upload", "此时有正在上传的文件 更新状态 等待上传");
                                task.setUploadStatu(0);
                                Util.getFinalDb().update(task);
                            } else {
                                LogUtil.d("upload", "此时没有正在上传的文件 直接上传");
                                uploadFile(uploadTask);
                            }
                        } else if (uploadTask.getUploadStatu() == 2) {
                            LogUtil.d("upload", "暂停上传任务");
                            // Pausing the running upload cancels its request and stores status 2
                            // before handleNextTask, so the count of uploading rows drops and the
                            // next waiting task can start.
                            if (task.getUploadStatu() == 1) {
                                SingleM2OFileUpload singleM2OFileUpload = m2oUploadTaskMap.get(uploadTask.getTaskid());
                                if (singleM2OFileUpload != null) {
                                    singleM2OFileUpload.stopService();
                                    m2oUploadTaskMap.remove(uploadTask.getTaskid());
                                }
                                task.setUploadStatu(2);
                                Util.getFinalDb().update(task);
                                broadcastStop(task);
                                handleNextTask(STATUS_STOP);
                            } else {
                                // A task that is not uploading has no request to cancel and is
                                // only marked paused.
                                task.setUploadStatu(2);
                                Util.getFinalDb().update(task);
                                handleNextTask(-1);
                            }
                        } else if (uploadTask.getUploadStatu() == 4) {
                            LogUtil.d("upload", "删除上传任务");
                            // The delete is broadcast and the row removed first; only a task that
                            // was uploading also needs its request cancelled and the queue
                            // advanced.
                            broadcastDelete(uploadTask);
                            Util.getFinalDb().deleteById(SingleUploadTask.class, uploadTask.getTaskid());
                            if (task.getUploadStatu() == 1) {
                                LogUtil.d("upload", "停止上传任务");
                                SingleM2OFileUpload singleM2OFileUpload = m2oUploadTaskMap.get(uploadTask.getTaskid());
                                if (singleM2OFileUpload != null) {
                                    singleM2OFileUpload.stopService();
                                    m2oUploadTaskMap.remove(uploadTask.getTaskid());
                                }
                                handleNextTask(STATUS_DELETE);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any failure while handling the command is reported with the ERROR key string
                    // itself as the message text.
                    broadcastError(uploadTask, ERROR);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始上传
     * @param context
     */
    public static void startUpload(Context context,SingleUploadTask uploadTask) {
        try {
            // Without a network connection the task is never sent; the progress dialog is closed
            // and a toast shown instead.
            if (NetworkUtils.isConnected()) {
                Intent intent = new Intent(context, SingleFileUploadService.class);
                // This action is what sets a task request apart from StopUpload in onStartCommand.
                intent.setAction(M2O_UPLOAD_TYPE);
                intent.putExtra(UPLOADTASK, uploadTask);
                BaseApplication.getInstance().startService(intent);
            } else {
                DialogUtil.dismissProgress();
                CustomToast.showToast(context, ResourceUtils.getString(R.string.network_error_tip));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止上传
     * @param context
     */
    public static void stopUpload(Context context){
        try {
            String name="com.zenbefen.android.factory.fileupload.SingleFileUploadService";
            // The stop action is sent only when the service is already running, so stopping never
            // starts it just to end it.
            if(Util.isServiceRunning(name)){
                Intent intent = new Intent(context, SingleFileUploadService.class);
                intent.setAction(StopUpload);
                BaseApplication.getInstance().startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件上传
     * @param bundle
     */
    public void uploadFile(SingleUploadTask bundle) {
        try {
            // Marks the stored row as uploading so the uploadStatu=1 queries count it; a failure
            // here is only logged and the upload goes ahead.
            SingleUploadTask task = Util.getFinalDb().findById(bundle.getTaskid(), SingleUploadTask.class);
            if (task != null) {
                task.setUploadStatu(1);
                Util.getFinalDb().update(task);
            }
        } catch (Exception e) {
            LogUtil.d("upload", "更新数据库中任务状态错误：" + e);
        }

        // The in-memory task is set to 1 as well, since onProgress drops updates for any task
        // whose status is not 1.
        bundle.setUploadStatu(1);
        broadcastProgress(bundle, 0);
        // An existing uploader for this task id is reused; either way it is put in the map only
        // after its request has been started.
        SingleM2OFileUpload fileUpload = m2oUploadTaskMap.get(bundle.getTaskid());
        if (fileUpload == null) {
            fileUpload = new SingleM2OFileUpload();
            m2oUploadTaskMap.remove(bundle.getTaskid());
        }
        broadcastStart(bundle);
        fileUpload.upLoadFile(getApplicationContext(), bundle, new UploadSingleCallback() {
            @Override
            public void onProgress(SingleUploadTask task, int progress) {
                if (task.getUploadStatu() == 1) {
                    // Progress is throttled: an update less than 100 ms after the last recorded
                    // update_time is dropped.
                    if (task.getUpdate_time() != 0 && System.currentTimeMillis() - task.getUpdate_time() < 100) {
                        return;
                    }
                    task.setUpdate_time(System.currentTimeMillis());
                    // For a chunked upload the chunk's own percentage is scaled into the whole
                    // file; with 4 chunks, chunk 2 at 50% gives 2/4*100 = 50 plus 50/4 = 12, so
                    // 62.
                    if(task.getChunks()>1){
                        int totalProgress = (int) (task.getChunk()*1.0/task.getChunks() * 100);//先计算已经上传分块的占比
                        progress = totalProgress + (progress/task.getChunks());
                    }
                    bundle.setProgress(progress);
                    task.setProgress(progress);
                    broadcastProgress(task, progress);
                    // The stored row gets the current chunk and progress, so a later resume
                    // restarts from this chunk.
                    SingleUploadTask dbtask = Util.getFinalDb().findById(task.getTaskid(), SingleUploadTask.class);
                    if (dbtask != null) {
                        dbtask.setChunk(task.getChunk());
                        dbtask.setProgress(progress);
                        dbtask.setUpdate_time(System.currentTimeMillis());
                        Util.getFinalDb().update(dbtask);
                    }
                }
            }

            @Override
            public void onSucess(SingleUploadTask task) {
                LogUtil.d("upload", "文件上传成功");
                // The row is deleted before handleNextTask so the finished task no longer counts;
                // because handleNextTask runs first, the next task's start or the complete
                // broadcast goes out before this success broadcast.
                Util.getFinalDb().deleteById(SingleUploadTask.class, task.getTaskid());
                handleNextTask(STATUS_SUCCESS);
                broadcastSuccess(task);
            }

            @Override
            public void onError(SingleUploadTask task, String error) {
                LogUtil.d("upload", "文件上传失败：" + error);
                SingleUploadTask dbtask = Util.getFinalDb().findById(task.getTaskid(), SingleUploadTask.class);
                if (dbtask != null) {
                    // A row still at 1 failed on its own and becomes 3; any other status means it
                    // was changed while the request ran, so it is treated as a pause.
                    if (dbtask.getUploadStatu() == 1) {
                        dbtask.setUploadStatu(3);
                        broadcastError(task, error);
                    } else {
                        dbtask.setUploadStatu(2);
                        broadcastStop(task);
                    }
                    // The chunk reached is saved in both cases, so a resume skips chunks already
                    // sent.
                    dbtask.setChunk(task.getChunk());
                    Util.getFinalDb().update(dbtask);
                }
                handleNextTask(STATUS_ERROR);
            }
        });
        m2oUploadTaskMap.put(bundle.getTaskid(), fileUpload);
    }

    /**
     * 处理下一个任务
     */
    private void handleNextTask(int status) {
        // The oldest waiting row (status 0, by create_time) is started only when fewer than
        // maxTask rows are uploading.
        List<SingleUploadTask> list = Util.getFinalDb().findAllByWhere(SingleUploadTask.class, "uploadStatu=1");
        if (list == null || (list != null && list.size() < maxTask)) {
            List<SingleUploadTask> info = Util.getFinalDb().findAllByWhere(SingleUploadTask.class, "uploadStatu=0", "create_time", "ASC");
            if (info != null && info.size() > 0) {
                uploadFile(info.get(0));
            }else if(status == STATUS_SUCCESS){
                //查询当前任务是否全部完成
                List<SingleUploadTask> tasks= Util.getFinalDb().findAll(SingleUploadTask.class);
                // After a success with nothing waiting, an empty table means every task is done;
                // paused or failed rows left in it prevent the complete broadcast.
                if(tasks==null || tasks.size()==0){
                    broadcastComplete();
                }
            }
        }
    }

    /**
     * 发送开始任务
     *
     * @param bundle
     */
    private void broadcastStart(SingleUploadTask bundle) {
        Intent intent = new Intent(getActionBroadcast());
        // setPackage limits delivery to the package named in Variable.PACKAGE_NAME.
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.putExtra(STATUS, STATUS_TASK_START);
        intent.putExtra(DATA, bundle);
        sendBroadcast(intent);
    }

    /**
     * 发送百分比
     *
     * @param bundle
     * @param progress
     */
    private void broadcastProgress(SingleUploadTask bundle, int progress) {
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.putExtra(STATUS, STATUS_IN_PROGRESS);
        intent.putExtra(DATA, bundle);
        intent.putExtra(PROGRESS, progress);
        sendBroadcast(intent);
    }

    /**
     * 发送错误信息
     *
     * @param task
     * @param error
     */
    private void broadcastError(SingleUploadTask task, String error) {
        // stopForeground(false) leaves any notification in place after an error, whereas the stop,
        // delete, success and complete broadcasts call updateSuccess, which removes it.
        updateNotificationError();
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction(getActionBroadcast());
        intent.putExtra(DATA, task);
        intent.putExtra(STATUS, STATUS_ERROR);
        intent.putExtra(ERROR, error);
        sendBroadcast(intent);
    }

    /**
     * 发送暂停
     *
     * @param task
     */
    private void broadcastStop(SingleUploadTask task) {
        updateSuccess();
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction(getActionBroadcast());
        intent.putExtra(DATA, task);
        intent.putExtra(STATUS, STATUS_STOP);
        sendBroadcast(intent);
    }

    /**
     * 发送删除
     *
     * @param task
     */
    private void broadcastDelete(SingleUploadTask task) {
        updateSuccess();
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction(getActionBroadcast());
        intent.putExtra(DATA, task);
        intent.putExtra(STATUS, STATUS_DELETE);
        sendBroadcast(intent);
    }

    /**
     * 发送成功
     *
     * @param task
     */
    private void broadcastSuccess(SingleUploadTask task) {
        updateSuccess();
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction(getActionBroadcast());
        intent.putExtra(DATA, task);
        intent.putExtra(STATUS, STATUS_SUCCESS);
        sendBroadcast(intent);
    }

    /**
     *发送服务完成
     * */
    private void broadcastComplete(){
        // The complete broadcast carries no DATA extra, so receivers get a null task for it.
        updateSuccess();
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction(getActionBroadcast());
        intent.putExtra(STATUS, STATUS_COMPLETE);
        sendBroadcast(intent);
    }

    private void updateNotificationError() {
        stopForeground(false);
    }

    private void updateSuccess() {
        stopForeground(true);
    }

    @Override
    public void onAllTaskEnd() {

    }

    @Override
    public void onDestroy() {
        Variable.IsSingleUploading = false;
        //取消所有的请求
        Iterator<Map.Entry<String, SingleM2OFileUpload>> entries = this.m2oUploadTaskMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, SingleM2OFileUpload> entry = entries.next();
            SingleM2OFileUpload fileUpload = entry.getValue();
            fileUpload.stopService();
            entries.remove();
        }
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Action of every broadcast this service sends, and the one SingleFileUploadServiceReceiver
     * matches.
     */
    public static String getActionBroadcast() {
        return BROADCAST_ACTION;
    }

    /**
     * Returns the action that startUpload sets on task requests.
     */
    public static String getM2OUpload() {
        return M2O_UPLOAD_TYPE;
    }
}
