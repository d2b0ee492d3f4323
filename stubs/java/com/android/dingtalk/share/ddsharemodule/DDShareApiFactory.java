package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DingTalk share SDK (not served) and for the DingTalk app, which can't be had:
 * the app counts as installed when the package manager holds its package (no device here has it
 * unless a test installs it), and a request sent to it is kept in SENT, in order, as the app would
 * receive it.
 */
public class DDShareApiFactory {

    public static final String DD_PACKAGE = "com.alibaba.android.rimet";
    public static final List<SendMessageToDD.Req> SENT = new ArrayList<>();

    public static IDDShareApi createDDShareApi(final Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(DD_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(SendMessageToDD.Req req) {
                if (!isDDAppInstalled() || req == null || req.mMediaMessage == null) {
                    return false;
                }
                SENT.add(req);
                return true;
            }
        };
    }
}
