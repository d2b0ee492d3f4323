/*
 * Builds and posts the ongoing playback notification, a custom RemoteViews layout with a title, a
 * description, an icon and play, pause and stop buttons. Both show and showSpot inflate a fresh
 * layout each time. They fill its text from values stored in shared preferences, wire the buttons
 * to PendingIntents that carry a state extra and outLink, and derive a content intent from
 * outLink. Both post one shared Notification under NOTIFICATION_ID, so every call updates the same
 * entry and remove clears it. Icon images load asynchronously in loadImg, whose callback posts the
 * shared notification again once the bitmap arrives.
 */
package com.zenbefen.android.factory.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

/**
 * Keeps the latest layout and a single reused Notification between calls, so later calls on the
 * same instance update the entry that earlier calls posted.
 */
public class RadioNotification {
    /**
     * Source of the stored program text and logo values that both show methods read.
     */
    private SharedPreferenceService mSharedPreferenceService;
    /**
     * Replaced on every show and showSpot call; setTitleAndDesc and loadImg write into whichever
     * layout is current when they run.
     */
    private RemoteViews mRemoteView;
    /**
     * Shared id for notify, startForeground and cancel; the pause button in show also uses it as
     * its request code.
     */
    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    /**
     * Created by the first show or showSpot and then reused, so its icon, flags and content view
     * are overwritten in place on each call.
     */
    private Notification mNotification;
    /**
     * Set only on Android O and later; stays null on older versions.
     */
    private NotificationChannel channel;

    /**
     * 构造方法
     *
     * @param context
     */
    public RadioNotification(Context context) {
        mSharedPreferenceService = SharedPreferenceService.getInstance(context);
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O on, a notification needs a channel; RADIO_CHANNEL_ID is the id that both
        // builders below pass.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            channel = new NotificationChannel(
                    "RADIO_CHANNEL_ID",
                    "RADIO_CHANNEL_NAME",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // A null sound keeps the channel silent, so the frequent reposts of this entry make no
            // alert sound.
            channel.setSound(null, null);
            // Without a manager the channel is not created.
            if(mNotificationManager!=null){
                mNotificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * @param state   0 显示暂停按钮，1 显示播放按钮
     * @param type    播放类型
     * @param outLink 点击通知跳转的链接
     */
    public void show(Context context, int state, String type, String outLink) {
        // Below Honeycomb nothing is built or posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A new layout with title and description cleared, so text from an earlier type never
            // carries over when the new stored values are empty.
            mRemoteView = new RemoteViews(context.getPackageName(), R.layout.radio_notification_layout);
            mRemoteView.setTextViewText(R.id.notify_title, "");
            mRemoteView.setTextViewText(R.id.notify_desc, "");
            // type picks the stored keys. vod and live read their own program, name and logo keys.
            // audio reuses the live text keys but loads no icon. music_center uses its own keys
            // with a song placeholder. Any other type leaves the text blank and the icon as the
            // layout defines it.
            if (type.equals("vod")) {
                String title = mSharedPreferenceService.get("vod_play_program", "");
                String desc = mSharedPreferenceService.get("vod_play_name", "");
                setTitleAndDesc(context, title, desc);
                String logo = mSharedPreferenceService.get("vod_play_logo", "");
                loadImg(context, logo, R.drawable.app_logo);
            } else if (type.equals("live")) {
                String title = mSharedPreferenceService.get("live_play_program", "");
                String desc = mSharedPreferenceService.get("live_play_name", "");
                setTitleAndDesc(context, title, desc);
                String logo = mSharedPreferenceService.get("live_play_logo", "");
                loadImg(context, logo, R.drawable.app_logo);
            } else if (type.equals("audio")) {
                String title = mSharedPreferenceService.get("live_play_program", "");
                String desc = mSharedPreferenceService.get("live_play_name", "");
                setTitleAndDesc(context, title, desc);
            } else if (type.equals("music_center")) {
                String title = mSharedPreferenceService.get("musiccenter_paly_name", "");
                String desc = mSharedPreferenceService.get("musiccenter_paly_singer", "");
                setTitleAndDesc(context, title, desc);
                String logo = mSharedPreferenceService.get("musiccenter_paly_indexpic", "");
                loadImg(context, logo, R.drawable.song_default_pic);
            }

            // Any state other than 0 or 1 wires neither button and leaves both visible as the
            // layout defines them.
            if (state == 0) {
                try {
                    // The tap goes through getService to the class of context itself, with the
                    // action and the state extra naming the command and outLink passed along.
                    Intent intent = new Intent(context, Class.forName(context.getClass().getName()));
                    intent.setAction("com.zenbefen.android.factory.audiopause");
                    intent.setPackage(Variable.PACKAGE_NAME);
                    intent.putExtra("outLink", outLink);
                    intent.putExtra("state", "pause");
                    intent.putExtra("continue_play", false);

                    // The three buttons differ by action and request code (1 here, 0 for play, 2
                    // for stop); FLAG_UPDATE_CURRENT replaces the extras of a matching earlier
                    // PendingIntent, so the current outLink is delivered.
                    PendingIntent pendingIntent = PendingIntent.getService(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    mRemoteView.setViewVisibility(R.id.notify_play, View.GONE);
                    mRemoteView.setViewVisibility(R.id.notify_pause, View.VISIBLE);
                    mRemoteView.setOnClickPendingIntent(R.id.notify_pause, pendingIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (state == 1) {
                try {
                    Intent intent = new Intent(context, Class.forName(context.getClass().getName()));
                    intent.setAction("com.zenbefen.android.factory.audioplaying");
                    intent.setPackage(Variable.PACKAGE_NAME);
                    intent.putExtra("state", "playing");
                    intent.putExtra("outLink", outLink);
                    PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    mRemoteView.setViewVisibility(R.id.notify_play, View.VISIBLE);
                    mRemoteView.setViewVisibility(R.id.notify_pause, View.GONE);
                    mRemoteView.setOnClickPendingIntent(R.id.notify_play, pendingIntent);
                } catch (Exception e) {
                }
            }

            try {
                Intent intent = new Intent(context, Class.forName(context.getClass().getName()));
                intent.setAction("com.zenbefen.android.factory.audiostop");
                intent.setPackage(Variable.PACKAGE_NAME);
                intent.putExtra("state", "stop");
                intent.putExtra("outLink", outLink);
                // The stop button is wired for every state, and its visibility is never changed
                // here.
                PendingIntent pendingIntent = PendingIntent.getService(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                mRemoteView.setOnClickPendingIntent(R.id.notify_cancel, pendingIntent);
            } catch (Exception e) {
            }

            // On O and later the builder ties the notification to RADIO_CHANNEL_ID; the plain
            // constructor used on older versions needs no channel.
            if (mNotification == null) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                    mNotification=new NotificationCompat.Builder(context,"RADIO_CHANNEL_ID").build();
                }else {
                    mNotification = new Notification();
                }
            }
            mNotification.icon = R.drawable.app_logo;
            // Ongoing and no-clear stop the user from dismissing the entry, so remove is how this
            // class takes it down.
            mNotification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            mNotification.contentView = mRemoteView;

            try {
                // An empty outLink sets no content intent; because the Notification is reused, a
                // content intent set by an earlier call stays in place.
                if (!TextUtils.isEmpty(outLink)) {

                    Intent intent = null;

                    // For audio the whole outLink is passed as the id extra to the NewsDetail
                    // screen.
                    if (TextUtils.equals(type, "audio")) {
                        Class zClass = ReflectUtil.getClass(Go2Util.getActivityName("NewsDetail"));
                        intent = new Intent(context, zClass);
                        intent.putExtra("id", outLink);
                    } else if (outLink.contains("/") && outLink.contains("?")) {
                        String linkArr[] = outLink.split("/");
                        String linkSub = linkArr[1];
                        String linkSubArr[] = linkSub.split("\\?");
                        String sign = linkArr[0];
                        String module = linkSubArr[0];
                        Map<String, String> params = Go2Util.parseParams(linkSubArr[1]);

                        // Any exception from the splitting or the class lookup is caught below and
                        // only leaves the content intent as it was.
                        Class zClass = ReflectUtil.getClass(Go2Util.getActivityName(module));
                        intent = new Intent(context, zClass);

                        Bundle bundle = new Bundle();
                        bundle.putString("sign", sign);
                        if (params != null) {
                            for (String key : params.keySet()) {
                                bundle.putString(key, params.get(key));
                            }
                        }
                        intent.putExtra("extra", bundle);
                    }


                    if (intent != null) {
                        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        mNotification.contentIntent = pending;
                    }
                }
            } catch (Exception e) {
            }

            // A Service context is promoted to the foreground under NOTIFICATION_ID, the id that
            // notify uses too, so notify and startForeground update one entry.
            if (context instanceof Service) {
                ((Service) context).startForeground(NOTIFICATION_ID, mNotification);
            } else {
                mNotificationManager.notify(NOTIFICATION_ID, mNotification);
            }
        }
    }

    /**
     * 设置标题和描述
     *
     * @param title 标题
     * @param desc  描述
     */
    private void setTitleAndDesc(Context context, String title, String desc) {
        // Empty values are skipped, so the blank text the caller set stays.
        if (!TextUtils.isEmpty(title)) {
            mRemoteView.setTextViewText(R.id.notify_title, title);
        }
        if (!TextUtils.isEmpty(desc)) {
            mRemoteView.setTextViewText(R.id.notify_desc, desc);
        }
    }

    /**
     * 加载图片
     *
     * @param logo
     */
    private void loadImg(Context context, String logo, int defaultResId) {
        // Image loading is asynchronous. The callback writes to the view of this call, so if show
        // runs again before loading ends, the bitmap does not land on the newer view.
        final RemoteViews remoteView = mRemoteView;
        // With no logo the placeholder is set at once; with a logo the icon stays as the layout
        // defines it until the bitmap arrives, and stays that way if loading fails.
        if (TextUtils.isEmpty(logo)) {
            mRemoteView.setImageViewResource(R.id.notify_icon, defaultResId);
        } else {
            // The logo URL is passed along with a 55 dp by 55 dp size converted to pixels.
            String url = Util.getImageUrlByWidthHeight(logo, Util.dip2px(55), Util.dip2px(55));
            ImageLoaderUtil.loadingImg(context, url, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    // If no notification exists yet, the bitmap just waits in the layout and shows
                    // when that layout is posted; otherwise the shared notification is posted
                    // again the same way show posts it.
                    remoteView.setImageViewBitmap(R.id.notify_icon, (Bitmap) resource);
                    //图片加载完成后更新通知
                    if(mNotificationManager!=null&&mNotification!=null){
                        if (context instanceof Service) {
                            ((Service) context).startForeground(NOTIFICATION_ID, mNotification);
                        } else {
                            mNotificationManager.notify(NOTIFICATION_ID, mNotification);
                        }
                    }
                }

                @Override
                public void onLoadFailed() {}
            });
        }
    }

    /**
     * 取消显示
     */
    public void remove() {
        // Cancels the single entry that both show methods post.
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * 通知栏显示
     *
     * @param state   0 显示暂停按钮，1 显示播放按钮
     * @param type    未使用
     * @param outLink 点击通知跳转的链接
     */
    public void showSpot(Context context, int state, String type, String outLink) {
        // type is ignored here: the text and the logo always come from the live keys.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mRemoteView = new RemoteViews(context.getPackageName(), R.layout.radio_notification_layout);
            mRemoteView.setTextViewText(R.id.notify_title, "");
            mRemoteView.setTextViewText(R.id.notify_desc, "");
            String title = mSharedPreferenceService.get("live_play_program", "");
            String desc = mSharedPreferenceService.get("live_play_name", "");
            setTitleAndDesc(context, title, desc);
            String logo = mSharedPreferenceService.get("live_play_logo", "");
            loadImg(context, logo, R.drawable.app_logo);

            if (state == 0) {
                try {
                    // Buttons here send broadcasts whose action is the package name plus
                    // .spotBarBroadcastReceiver, limited to Variable.PACKAGE_NAME, instead of
                    // service intents; the state extra tells the receiver which button was tapped.
                    Intent intent = new Intent(context.getPackageName() + ".spotBarBroadcastReceiver");
                    intent.setPackage(Variable.PACKAGE_NAME);
                    intent.putExtra("outLink", outLink);
                    intent.putExtra("state", "pause");
                    // The request code equals state (0 or 1) and stop uses 2, keeping the three
                    // broadcasts distinct. Only FLAG_IMMUTABLE is set, so an existing matching
                    // PendingIntent is reused with its old extras.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, state, intent, PendingIntent.FLAG_IMMUTABLE);
                    mRemoteView.setViewVisibility(R.id.notify_play, View.GONE);
                    mRemoteView.setViewVisibility(R.id.notify_pause, View.VISIBLE);
                    mRemoteView.setOnClickPendingIntent(R.id.notify_pause, pendingIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (state == 1) {
                try {
                    Intent intent = new Intent(context.getPackageName() + ".spotBarBroadcastReceiver");
                    intent.setPackage(Variable.PACKAGE_NAME);
                    intent.putExtra("outLink", outLink);
                    intent.putExtra("state", "playing");
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, state, intent, PendingIntent.FLAG_IMMUTABLE);
                    mRemoteView.setViewVisibility(R.id.notify_play, View.VISIBLE);
                    mRemoteView.setViewVisibility(R.id.notify_pause, View.GONE);
                    mRemoteView.setOnClickPendingIntent(R.id.notify_play, pendingIntent);
                } catch (Exception e) {
                }
            }

            try {
                Intent intent = new Intent(context.getPackageName() + ".spotBarBroadcastReceiver");
                intent.setPackage(Variable.PACKAGE_NAME);
                intent.putExtra("outLink", outLink);
                intent.putExtra("state", "stop");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_IMMUTABLE);
                mRemoteView.setOnClickPendingIntent(R.id.notify_cancel, pendingIntent);
            } catch (Exception e) {
            }

            // The notification is created once on the radio channel, or reused if show already
            // created it.
            if (mNotification == null) {
                mNotification = new NotificationCompat.Builder(context, "RADIO_CHANNEL_ID").build();
            }
            mNotification.icon = R.drawable.app_logo;
            mNotification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            mNotification.contentView = mRemoteView;

            try {
                // Here outLink is split only on /. sign is the part before the first slash and
                // module the part after it, up to any next slash, with no query parsing. For
                // example abc/live gives sign abc and module live.
                if (!Util.isEmpty(outLink) && outLink.contains("/")) {
                    String linkArr[] = outLink.split("/");
                    String sign = linkArr[0];
                    String module = linkArr[1];
                    Class zClass = ReflectUtil.getClass(Go2Util.getActivityName(module));
                    Intent intent = new Intent(context, zClass);
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", sign);
                    intent.putExtra("extra", bundle);
                    // FLAG_CANCEL_CURRENT drops a matching earlier PendingIntent and creates a new
                    // one, so the latest sign is delivered.
                    PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    mNotification.contentIntent = pending;
                }
            } catch (Exception e) {
            }
            // showSpot always posts with notify and never calls startForeground, even for a
            // Service context.
            mNotificationManager.notify(NOTIFICATION_ID, mNotification);
        }
    }
}
