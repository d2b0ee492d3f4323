/*
 * Creates, updates and removes one overlay view drawn above other apps. It picks the view class
 * and size from FloatViewUtil flags and an optional Bundle. The WindowManager and layout params
 * are static, so all instances share them. smallWindow belongs to each instance and also serves as
 * the showing flag, and createSmallWindow must run before removal can act.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;

public class FloatViewWindowManager {
    private static WindowManager mWindowManager;
    public FloatView smallWindow;
    private static WindowManager.LayoutParams smallWindowParams;

    /**
     * Fetches the WindowManager lazily under a class lock, so concurrent first calls cannot both
     * fetch it; once it is set, later Contexts are ignored.
     */
    private static WindowManager getWindowManager(Context context) {
        synchronized (FloatViewWindowManager.class) {
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            return mWindowManager;
        }
    }

    public void createSmallWindow(Context context, Bundle bundle) {
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Does nothing while a view already exists, so repeated create messages add the view only
        // once.
        if (smallWindow == null) {
            // The media flag wins over the bundle; otherwise a Type of "FloatStyle1" picks
            // FloatStyle1View, and anything else, including a null bundle, falls back to
            // MXUFloatView.
            if (FloatViewUtil.openMediaFloat) {
                smallWindow = new MediaFloatView(context, bundle);
            } else if (bundle != null && TextUtils.equals("FloatStyle1", bundle.getString(Constants.Type))) {
                smallWindow = new FloatStyle1View(context, bundle);
            } else {
                smallWindow = new MXUFloatView(context);
            }
            // Params are built only on the first creation in the process and reused afterwards, so
            // the size and position chosen for the first window also apply to later ones, whatever
            // their bundle or flags say.
            if (smallWindowParams == null) {
                int type;
                // From Android 8.0 on, app overlays must use TYPE_APPLICATION_OVERLAY instead of
                // TYPE_SYSTEM_ALERT.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                } else {
                    type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
                smallWindowParams = new WindowManager.LayoutParams();
                smallWindowParams.type = type;
                smallWindowParams.format = PixelFormat.RGBA_8888;
                // NOT_TOUCH_MODAL passes touches outside the view to the windows below, and
                // NOT_FOCUSABLE leaves key input with the app underneath.
                smallWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                if (FloatViewUtil.openMediaFloat) {
                    // 大小
                    smallWindowParams.width = FloatView.viewWidth;
                    smallWindowParams.height = FloatView.viewHeight;
                    //偏移
                    smallWindowParams.x = screenWidth - Util.toDip(55);
                    smallWindowParams.y = Variable.HEIGHT
                            - (Variable.BARHEIGHT + Variable.VIRTUAL_HEIGHT)
                            - Util.toDip(150);
                } else {
                    if (bundle != null && TextUtils.equals("FloatStyle1", bundle.getString(Constants.Type))) {
                        smallWindowParams.width = FloatView.viewWidth;
                        smallWindowParams.height = FloatView.viewHeight;
                    } else if (FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES) {
                        smallWindowParams.width = Util.toDip(50);
                        smallWindowParams.height = Util.toDip(50);
                    } else {
                        // 大小
                        smallWindowParams.width = FloatView.viewWidth;
                        smallWindowParams.height = FloatView.viewHeight;
                    }
                    // 起始坐标
                    smallWindowParams.x = screenWidth - Util.toDip(55);
                    // Non-media windows start a quarter of the way down the screen, e.g. y = 480
                    // on a 1920-pixel-tall display.
                    smallWindowParams.y = screenHeight / 4;
                }
            }
            //传递布局参数
            smallWindow.setParams(smallWindowParams);
            //添加悬浮窗到windowManager
            windowManager.addView(smallWindow, smallWindowParams);
        }
    }

    /**
     * 将小悬浮窗从屏幕上移除。
     *
     */
    public void removeSmallWindow() {
        // removeView uses the static WindowManager, which createSmallWindow sets before it assigns
        // smallWindow.
        if (smallWindow != null) {
            mWindowManager.removeView(smallWindow);
            smallWindow.onDestroy();
            smallWindow = null;
        }
    }

    public void updateData(Bundle bundle) {
        if (smallWindow != null)
            smallWindow.updateData(bundle);
    }


    public void updateUsedPercent(Context context) {
        try {
            if (smallWindow != null) {
                // Any failure here, such as a child that is not an ImageView, is printed and
                // swallowed, so the caller's polling carries on.
                ImageView percentView = (ImageView) smallWindow
                        .findViewById(R.id.float_window_vod_playing);
                if (AudioService.playing) {
                    ThemeUtil.setImageResource(BaseApplication.getInstance(), percentView, R.drawable.float_window_vod_playing);
                } else {
                    ThemeUtil.setImageResource(BaseApplication.getInstance(), percentView, R.drawable.float_window_vod_pause);
                }
                if (FloatViewUtil.ISAUDIODOWNLOAD) {
                    smallWindow.setData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports only whether a view was created and not yet removed, not whether it is visible on
     * screen.
     */
    public boolean isWindowShowing() {
        return smallWindow != null;
    }


}
