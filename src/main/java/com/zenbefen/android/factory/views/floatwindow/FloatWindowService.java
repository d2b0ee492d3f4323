/*
 * Keeps the overlay in step with what is in front. A background timer checks every 500 ms whether
 * a launcher is on top and whether this app's process is foreground. It then posts code 0, 1 or 2
 * to a FloatHandler built in onCreate on the main thread, which calls FloatViewWindowManager
 * there. The Bundle from the latest start command feeds window creation and, for media floats,
 * live updates. onDestroy stops the timer, removes the window and clears pending messages.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FloatWindowService extends Service {
    public static final String Float_Name = "com.zenbefen.android.factory.views.floatwindow.FloatWindowService";
    private FloatViewWindowManager mFloatViewWindowManager;
    private FloatHandler floatHandler;

    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

    /**
     * Holds the latest "media_data" extra; timer ticks on another thread read it and pass it as
     * obj of create messages.
     */
    private Bundle bundle;

    /**
     * 刷新浮动小悬浮窗的界面。
     */
    private Runnable RefreshAbale = new Runnable() {

        // Runs on an executor thread, so all window work is posted to floatHandler instead of
        // being done here.
        public void run() {
            // 桌面位于前台时移除悬浮窗
            if (isHome()) {
                // While a launcher stays in front, every tick posts another remove message, and
                // removal is a no-op once the view is gone.
                if (null != mFloatViewWindowManager) {
                    floatHandler.sendEmptyMessage(1);
                } else {
                    stopSelf();
                }
            } else {
                if (FloatViewUtil.openMediaFloat || FloatViewUtil.OPENSHOWQUICKENTRY) {//媒资化+快速进入
                    // 应用在前台且悬浮窗未显示时创建悬浮窗
                    if (!mFloatViewWindowManager.isWindowShowing() && isRunningForeground()) {
                        Message message = new Message();
                        message.obj = bundle;
                        message.what = 0;
                        floatHandler.sendMessage(message);
                    } else {
                        if (!FloatViewUtil.OPENSHOWQUICKENTRY && !FloatViewUtil.openMediaFloat) {
                            if (mFloatViewWindowManager.isWindowShowing()) {
                                floatHandler.sendEmptyMessage(1);
                            }

                        } else if (FloatViewUtil.OPENSHOWQUICKENTRY) {
                            if (mFloatViewWindowManager.isWindowShowing()) {
                                floatHandler.sendEmptyMessage(2);
                            }
                        }
                    }
                } else {
                    // With neither flag set, any view still showing is removed on this tick.
                    if (!FloatViewUtil.OPENSHOWQUICKENTRY && !FloatViewUtil.openMediaFloat) {
                        if (mFloatViewWindowManager.isWindowShowing()) {
                            floatHandler.sendEmptyMessage(1);
                        }

                    } else if (FloatViewUtil.OPENSHOWQUICKENTRY) {
                        if (mFloatViewWindowManager.isWindowShowing()) {
                            floatHandler.sendEmptyMessage(2);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mFloatViewWindowManager = new FloatViewWindowManager();
        floatHandler = new FloatHandler(mFloatViewWindowManager, getApplicationContext());
        if (null == scheduledThreadPoolExecutor) {
            scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(2);
        }
        // First check after 50 ms, then every 500 ms; a slow tick delays the next one instead of
        // overlapping it.
        scheduledThreadPoolExecutor.scheduleAtFixedRate(RefreshAbale, 50, 500, TimeUnit.MILLISECONDS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts a sticky service; there is no Bundle then.
        bundle = intent == null ? null : intent.getBundleExtra("media_data");
        // A media view that is showing gets the new data at once; otherwise the stored Bundle
        // waits for the next create.
        if (FloatViewUtil.openMediaFloat) {
            // True only when the manager exists and its view is showing.
            if (!(mFloatViewWindowManager == null || !mFloatViewWindowManager.isWindowShowing())) {
                mFloatViewWindowManager.updateData(bundle);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (null != scheduledThreadPoolExecutor) {
            // Stopping the timer first keeps new ticks from posting; clearing the handler queue
            // below then drops any message already posted.
            scheduledThreadPoolExecutor.shutdown();
            scheduledThreadPoolExecutor = null;
        }
        if (null != mFloatViewWindowManager) {
            // Removes the view directly inside this main-thread callback, not through a message.
            mFloatViewWindowManager.removeSmallWindow();
            mFloatViewWindowManager = null;
        }
        if (null != floatHandler) {
            floatHandler.removeCallbacksAndMessages(null);
            floatHandler = null;
        }
        super.onDestroy();
    }

    /**
     * True when the top activity of the first running task belongs to any package that resolves as
     * a home screen.
     */
    protected boolean isHome() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        // No task returned means no home on top. Home packages are queried again on every poll.
        return !rti.isEmpty() && getHomes().contains(rti.get(0).topActivity.getPackageName());
    }

    //判断App是否在前台运行
    public boolean isRunningForeground() {
        // Looks for a process with this app's process name at foreground importance; a null list
        // or any other exception is printed and yields false.
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(getApplicationInfo().processName)) {
                    LogUtil.d("在前台运行");
                    return true;
                }
            }
            LogUtil.d("在后台运行");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获得属于桌面的应用的应用包名称
     *
     * @return 返回包含所有包名的字符串列表
     */
    private List<String> getHomes() {
        // Every activity that answers ACTION_MAIN with CATEGORY_HOME is added, so several
        // launchers are all listed and a package may appear twice, which contains() tolerates.
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = this.getPackageManager();
        //属性
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.
                queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; binding yields no interface.
        return null;
    }
}
