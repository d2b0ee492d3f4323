/*
 * Base type for every share-panel entry, covering both external platforms and in-app functions. It
 * holds the host activity, an optional listener and a label override. It defines the label, icon,
 * send and auth contract, and gives subclasses helpers to close the host, read strings and show
 * toasts.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.CompShareXXActivity;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * 分享平台
 */
public abstract class IShare {
    /**
     * Stored and returned for subclasses and callers; no method in this class calls it.
     */
    protected ShareListener shareListener;
    protected Activity mActivity;
    /**
     * Optional label override, read by getFuncName.
     */
    protected String platName;

    public IShare(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public ShareListener getShareListener() {
        return this.shareListener;
    }

    public void setPlatName(String funcName) {
        this.platName = funcName;
    }

    /**
     * The platform entries shown, such as DingTalk, LINE and PicShare, override this with a
     * SharePlatform constant; function entries keep "default".
     */
    public String getPlatSign() {
        return "default";
    }

    /**
     * Returns the override only when it is non-empty, so both null and "" fall back to getName().
     */
    public String getFuncName(){
       if(TextUtils.isEmpty(platName)){
           return getName();
       }
        return platName;

    }
    //分享平台名称
    public abstract String getName();

    //分享平台的图标
    public abstract int getIcon(Map<String, Integer> icons);

    public abstract void send(Bundle b);

    public abstract void auth(AuthListener authListener, boolean showProgressBar);

    public interface AuthListener {
        public void onComplete();

        public void onCancel();

        public void onFail();
    }

    public interface ShareListener {
        public void startShare();

        public void shareSuccess();

        public void shareFail();
    }

    /**
     * Closes the host only when it is a CompShareBaseActivity or CompShareXXActivity, so entries
     * used from any other activity leave it open. overridePendingTransition(0, 0) suppresses the
     * closing animation.
     */
    public void finishActivity() {
        if (mActivity instanceof CompShareBaseActivity || mActivity instanceof CompShareXXActivity) {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    protected String getString(int stringId) {
        return mActivity.getString(stringId);
    }

    /**
     * These overloads default the toast length to Toast.LENGTH_SHORT; the type is passed through
     * separately.
     */
    public void showToast(String str, int type) {
        CustomToast.showToast(mActivity, str, Toast.LENGTH_SHORT, type);
    }

    public void showToast(String str, int length, int type) {
        CustomToast.showToast(mActivity, str, length, type);
    }

    public void showToast(int str, int type) {
        CustomToast.showToast(mActivity, str, Toast.LENGTH_SHORT, type);
    }

    public void showToast(int str, int length, int type) {
        CustomToast.showToast(mActivity, str, length, type);
    }
}
