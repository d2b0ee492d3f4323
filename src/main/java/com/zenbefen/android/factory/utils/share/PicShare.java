/*
 * Starts a picture-share screen chosen by configuration, after checking whether configuration
 * requires a login. When login is required and no user token is stored, a login event is posted
 * instead of opening the screen. In every case the share activity then closes.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

/**
 * 图片分享
 */
public class PicShare extends IShare {

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_PICTURE;
    }

    public PicShare(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getName() {
        return getString(R.string.picture_share);
    }

    @Override
    public int getIcon(Map<String, Integer> icons) {
        return icons.get(SharePlatform.SHARE_PICTURE);
    }

    @Override
    public void send(Bundle b) {
        // Reads attrs//needLoginBeforeSharingPic from config_map with default "0", converting it
        // to a boolean with false as the fallback.
        boolean needLogin=ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs//needLoginBeforeSharingPic","0"),false);
        if(needLogin){
            if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                EventUtil.getInstance().post("eventActionGoLogin", null);
            }else{
                goPicShareActivity(b);
            }
        }else{
            goPicShareActivity(b);
        }
        finishActivity();
    }

    private void goPicShareActivity(Bundle b){
        if(b==null) return;
        // The style value picks the activity class by name; with the default "1" it is
        // CompPictureShare1Activity in the picshare package.
        String picShareStyle=ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/picShareStyle","1");
        Class clazz=ReflectUtil.getClass("com.zenbefen.android.factory.picshare.CompPictureShare"+picShareStyle+"Activity");
        Intent intent = new Intent(mActivity, clazz);
        if (b != null) {
            // Removes the bitmap entry from the caller's own bundle, since that same object is put
            // into the intent under "extra".
            b.remove("bitmap");
            intent.putExtra("extra", b);
        }
        mActivity.startActivity(intent);
    }

    @Override
    public void auth(AuthListener listener, boolean showProgressBar) {

    }
}
