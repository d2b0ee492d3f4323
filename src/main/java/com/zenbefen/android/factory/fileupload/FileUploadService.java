/*
 * Runs image uploads as an Android foreground service. A caller queues an UploadTask through
 * startM2OUpload, and onStartCommand appends it to the static taskListM2O queue, whose head is the
 * task being uploaded. uploadFile2M2O hands the head to M2OFileUpload. From its callbacks it sends
 * package-scoped broadcasts, which FileUploadServiceReceiver reads, and updates the single
 * notification with id UPLOAD_NOTIFICATION_ID. When the head completes or fails it is removed and
 * the next task starts. A stop intent sent by stopService cancels the head's network request by
 * task id, empties the queue and stops the service.
 */
package com.zenbefen.android.factory.fileupload;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.service.UploadConfig;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class FileUploadService extends Service {

    /**
     * Also used as the wake lock tag.
     */
    private static final String TAG = "uploadFile";


    //发送广播的标签
    public static final String BROADCAST_ACTION = "com.zenbefen.android.factory.upload.broadcast";
    /**
     * Extra keys shared with FileUploadServiceReceiver, which reads each broadcast with these same
     * names.
     */
    public static final String DATA = "data";
    public static final String PROGRESS = "progress";
    public static final String ERROR = "error";
    public static final String STATUS = "status";
    public static final String INDEX = "index";
    public static final String TASK_NUM = "";

    //任务集合
    public static List<UploadTask> taskList = null;
    /**
     * Pending uploads, with index 0 as the task in flight. It is null until onCreate first runs
     * and is cleared in onDestroy.
     */
    public static List<UploadTask> taskListM2O = null;
    private static final String SERVICE_NAME = "com.zenbefen.android.factory.fileupload.FileUploadService";
    /**
     * Key for the serialized UploadTask extra in upload intents.
     */
    protected static final String UPLOADTASK = "uploadtask";

    //任务状态（int）,发送服务广播
    public static final int STATUS_TASK_ADD = 0;
    public static final int STATUS_IN_PROGRESS = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_COMPLETED = 4;

    /**
     * Created in onCreate only when isWakeLock is set, and used only under that same flag.
     */
    private PowerManager.WakeLock wakeLock;
    private static final String ACTION_UPLOAD = "com.zenbefen.android.factory.upload";
    /**
     * Action of upload intents, returned by getM2OUpload and compared in onStartCommand.
     */
    private static final String M2O_UPLOAD_TYPE = "M2O_UPLOAD_TYPE";

    private NotificationManager notificationManager;

    /**
     * Reused across updates, so the title and icon set once persist; removeNotification swaps in a
     * fresh builder.
     */
    private NotificationCompat.Builder notification;

    private UploadConfig notificationConfig;

    private static boolean isWakeLock;// 是否息屏也执行任务
    private static final int UPLOAD_NOTIFICATION_ID = 1111;
    /**
     * Action string of stop intents, checked first in onStartCommand.
     */
    private static final String stopService = "stopService";

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Each creation gives both static queues new empty lists, so tasks from an earlier
        // instance do not carry over.
        super.onCreate();
        notificationConfig = new UploadConfig();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new NotificationCompat.Builder(this);

        taskList = new ArrayList<UploadTask>();
        taskListM2O = new ArrayList<UploadTask>();

        if (isWakeLock) {
            PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        }
    }

    /**
     * 执行不同类型的上传任务
     *
     * @param intent  要传递的intent
     * @param flags   要传递的flags
     * @param startId 要传递的startId
     */

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs for every start request, so any earlier upload notification is cancelled and the
        // builder reset before the intent is handled.
        removeNotification();
        if (intent != null) {
            String action = intent.getAction();
            // A non-null intent must carry an action, because equals is called on it. The stop
            // branch needs only the head's task id: M2OFileUpload tags each request with that id,
            // so cancelling the tag stops the upload in flight.
            if (action.equals(stopService)) {
                if (taskListM2O != null && taskListM2O.size() > 0) {
                    UploadTask task = taskListM2O.get(0);
                    taskListM2O.clear();
                    String taskid = task.getTaskid();
                    if (!TextUtils.isEmpty(taskid)) {
                        M2OFileUpload.stopM2OUpload(taskid);
                    }
                }
                updateNotificationCancel();
                // stopSelf(startId) stops the service only if no later start request has arrived
                // since this one.
                stopSelf(startId);
            } else {
                //M2O修改的上传
                if (getM2OUpload().equals(action)) {
                    UploadTask task = (UploadTask) intent.getSerializableExtra(UPLOADTASK);
                    // The lock is acquired and released within this one call, around the enqueue
                    // and the start of the upload.
                    if (isWakeLock) {
                        wakeLock.acquire();
                    }
                    try {
                        taskListM2O.add(task);
                        // Only a task that lands in an empty queue starts an upload. A task added
                        // while another is at the head waits until onComplete or onError advances
                        // the queue.
                        if (taskListM2O.size() == 1) {
                            // 创建通知
                            createNotification();
                            // 开始上传
                            uploadFile2M2O();
                        }
                    } catch (Exception e) {
                        // Index -1 marks a failure before any file was sent; the literal key
                        // string "error" is sent as the message. The task leaves the queue, so
                        // the next one queued starts.
                        taskListM2O.remove(task);
                        broadcastError(task, -1, ERROR);
                    } finally {
                        if (isWakeLock) {
                            wakeLock.release();
                        }
                    }
                }
            }
        }
        // Returns the default start mode of Service.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Sends a stop intent rather than calling Context.stopService, so the stop branch can cancel
     * the upload first. If the service is not running, this creates it only for that branch to
     * stop it.
     */
    public static void stopService(Context context) {
        Intent intent = new Intent(context, FileUploadService.class);
        intent.setAction(stopService);
        intent.setPackage(Variable.PACKAGE_NAME);
        BaseApplication.getInstance().startService(intent);
    }


    /**
     * Queues the task only when Util.isConnected() holds. Otherwise a toast tells the user the
     * network failed and to try again later, and the task is not queued.
     */
    public static void startM2OUpload(Context context, UploadTask task) {
        if (Util.isConnected()) {
            Intent intent = new Intent(context, FileUploadService.class);
            intent.setAction(getM2OUpload());
            intent.setPackage(Variable.PACKAGE_NAME);
            intent.putExtra(UPLOADTASK, task);
            BaseApplication.getInstance().startService(intent);
        } else {
            CustomToast.showToast(context, "网络异常,请稍后再试");
        }
    }

    /**
     * 图片上传到M2o服务器
     */

    private void uploadFile2M2O() {
        // The task's image list is consumed as files upload; a task with no images at start is
        // completed at once, and the next one starts.
        if (taskListM2O.size() > 0) {
            // The head is uploaded but stays queued until onComplete or onError. That keeps the
            // size()==1 check in onStartCommand from starting a second upload at the same time.
            UploadTask task = taskListM2O.get(0);
            List<String> imgList = task.getImgList();
            if (imgList != null && imgList.size() > 0) {
                // The empty action string is only passed along to M2OFileUpload's own recursive
                // calls.
                M2OFileUpload.upLoadFile(getApplicationContext(), "", task, new UploadCallback() {
                    @Override
                    public void onSucess(UploadTask task, int index) {

                    }

                    @Override
                    public void onProgress(UploadTask task, int progress) {
                        broadcastProgress(task, progress);
                    }

                    @Override
                    public void onError(UploadTask task, int index, String error) {
                        // A failed task leaves the queue (its images not sent stay in its list),
                        // and the next one starts.
                        broadcastError(task, index, error);
                        // remove returns false if the stop branch already cleared the queue, and
                        // then nothing further starts.
                        if (taskListM2O.remove(task) && taskListM2O.size() > 0) {
                            uploadFile2M2O();
                        }
                    }

                    @Override
                    public void onComplete(UploadTask task) {
                        // Removes the finished head before starting the next task.
                        broadcastCompleted(task);
                        if (taskListM2O.size() > 0) {
                            // Tasks run one at a time, so the head is the task that has just
                            // completed.
                            taskListM2O.remove(0);
                            if (taskListM2O.size() > 0) {
                                uploadFile2M2O();
                            }
                        }
                    }
                });
            } else {
                // Completes an imageless head, then recurses: three queued tasks with no images
                // give three completed broadcasts, after which the queue is empty and the calls
                // stop.
                broadcastCompleted(task);
                taskListM2O.remove(0);
                uploadFile2M2O();
            }
        }
    }

    private void broadcastTaskAdd() {

    }

    /**
     * Each progress callback refreshes the notification bar, then broadcasts the status, task and
     * percentage to receivers in this package.
     */
    private void broadcastProgress(UploadTask task, int progress) {
        updateNotificationProgress(progress);

        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.putExtra(STATUS, STATUS_IN_PROGRESS);
        intent.putExtra(DATA, task);
        intent.putExtra(PROGRESS, progress);
        sendBroadcast(intent);
    }

    private void broadcastCompleted(UploadTask task) {
        updateNotificationCompleted();

        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.putExtra(STATUS, STATUS_COMPLETED);
        intent.putExtra(DATA, task);
        sendBroadcast(intent);
    }

    /**
     * No INDEX extra is put here, so the receiver reads its default of 0.
     */
    private void broadcastError(UploadTask task, int index, String error) {
        updateNotificationError();

        Intent intent = new Intent(getActionBroadcast());
        intent.setAction(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.putExtra(DATA, task);
        intent.putExtra(STATUS, STATUS_ERROR);
        intent.putExtra(ERROR, error);
        sendBroadcast(intent);
    }

    /**
     * Called only when the first task is queued, so the service turns foreground as an upload
     * begins. The channel id must match the one set on the builder here and in removeNotification;
     * on Android 8 and later a notification on a channel never created is not shown.
     */
    private void createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //前台服务通知
            // id
            String CHANNEL_ONE_ID = "CHANNEL_ONE_ID";
            // Channel name
            String CHANNEL_ONE_NAME = "CHANNEL_ONE_ID";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);

        }
        notification.setContentTitle(notificationConfig.getTitle())
                .setContentText(notificationConfig.getMessage())
                .setAutoCancel(true)
                .setSmallIcon(notificationConfig.getIconResourceID())
                .setOngoing(false);
        startForeground(UPLOAD_NOTIFICATION_ID, notification.setChannelId("CHANNEL_ONE_ID").build());

    }


    private void removeNotification() {
        if (notificationManager != null) {
            // A new builder drops the progress bar and texts left by the last task.
            notification = new NotificationCompat.Builder(this).setChannelId("CHANNEL_ONE_ID");

            try {
                notificationManager.cancel(UPLOAD_NOTIFICATION_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A maximum of 100 makes progress a percentage; for example, 40 fills 40 of the bar's 100
     * steps.
     */
    private void updateNotificationProgress(int progress) {
        notification.setContentTitle(notificationConfig.getTitle())
                .setSmallIcon(notificationConfig.getIconResourceID())
                .setProgress(100, progress, false)
                .setOngoing(false)
                .setAutoCancel(true);

        if (progress == 100) {
            notificationManager.cancel(UPLOAD_NOTIFICATION_ID);
        }
        notificationManager.notify(UPLOAD_NOTIFICATION_ID, notification.build());
    }

    private void updateNotificationCompleted() {
        // Passing true removes the foreground notification and false keeps it. Either way the
        // completed text is then posted under the same id, with setProgress(0, 0, false) hiding
        // the bar.
        stopForeground(notificationConfig.isAutoClearOnSuccess());
        notification.setContentTitle(notificationConfig.getTitle())
                .setAutoCancel(true)
                .setContentText(notificationConfig.getCompleted())
                .setSmallIcon(notificationConfig.getIconResourceID())
                .setProgress(0, 0, false)
                .setOngoing(false);
        notificationManager.notify(UPLOAD_NOTIFICATION_ID, notification.build());
    }

    private void updateNotificationError() {
        // Leaves foreground but keeps the notification, posts the error text, then cancels it
        // under the same id.
        stopForeground(false);
        notification.setContentTitle(notificationConfig.getTitle())
                .setContentText(notificationConfig.getError())
                .setAutoCancel(true)
                .setSmallIcon(notificationConfig.getIconResourceID())
                .setProgress(0, 0, false)
                .setOngoing(false);
        notificationManager.notify(UPLOAD_NOTIFICATION_ID, notification.build());
        notificationManager.cancel(UPLOAD_NOTIFICATION_ID);
    }


    /**
     * Used by the stop branch, so the notification goes before the service stops.
     */
    private void updateNotificationCancel() {
        notificationManager.cancel(UPLOAD_NOTIFICATION_ID);
        stopForeground(true);
    }


    /**
     * Empties the static queues so no caller reads stale tasks, and cancelAll removes every
     * notification this app posted, not only the upload one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        taskList.clear();
        taskListM2O.clear();
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        stopForeground(true);
    }


    /**
     * Senders and FileUploadServiceReceiver must use this same action for broadcasts to match.
     */
    public static String getActionBroadcast() {
        return BROADCAST_ACTION;
    }


    public static String getM2OUpload() {
        return M2O_UPLOAD_TYPE;
    }


}
