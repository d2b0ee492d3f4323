/*
 * Delegates the Facebook share to a class looked up by name at run time. It calls the static
 * getInstance(Activity) on com.zenbefen.android.factory.FaceBookUtil, then invokes that object's
 * goFacebookShare(IShare, Bundle) with this entry and the bundle.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.util.ReflectUtil;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * facebook
 */
public class FaceBook extends IShare {

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_FACEBOOK;
    }

    public FaceBook(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getName() {
        return getString(R.string.facebook_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> icons) {
        return icons.get(SharePlatform.SHARE_FACEBOOK);
    }

    @Override
    public void send(Bundle b) {
        try {
            Object object= ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.FaceBookUtil","getInstance", new Class[]{Activity.class}, new Object[]{mActivity});
            // getDeclaredMethod finds only a method declared on the runtime class itself, not an
            // inherited one.
            Method method = object.getClass().getDeclaredMethod("goFacebookShare", new Class[]{IShare.class,Bundle.class});
            method.invoke(object, this,b);
    } catch (Exception e) {
        // Any failure, such as the class or method being absent, is printed and ignored; no toast
        // is shown and the activity stays open.
        e.printStackTrace();
    }
    }

    @Override
    public void auth(AuthListener listener, boolean showProgressBar) {

    }
}
