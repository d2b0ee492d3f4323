/*
 * Sends a webpage share to the DingTalk app through its share SDK. send first checks that the
 * client is installed, then wraps the link in a DDWebpageMessage inside a DDMediaMessage with
 * title, text and thumbnail, and submits it as a SendMessageToDD request. The thumbnail is the
 * pic_url link or, failing that, the app logo shrunk by bmpToByteArray below IMAGE_SIZE bytes.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * 钉钉
 */
public class DingTalk extends IShare {

    /**
     * Upper bound for inline thumbnail bytes: 1024 * 32 = 32768 bytes.
     */
    public static final int IMAGE_SIZE = 1024 * 32;
    boolean isFinish = true;

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_DINGTALK;
    }

    public DingTalk(Activity mActivity, boolean isFinish) {
        super(mActivity);
        this.isFinish = isFinish;
    }

    public DingTalk(Activity mActivity) {
        super(mActivity);
        isFinish = true;
    }

    @Override
    public String getName() {
        return getString(R.string.dingtalk_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> icons) {
        return icons.get(SharePlatform.SHARE_DINGTALK);
    }

    @Override
    public void send(Bundle b) {
        // 通过DDShareApiFactory工厂，获取IDDShareApi的实例
        IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(mActivity,Variable.DINGTALK_APP_ID, true);
        // Without the client a toast is shown, nothing is sent, and the activity closes only when
        // isFinish is true.
        if (!ddShareApi.isDDAppInstalled()) {
            showToast(R.string.install_dd_client, 100);
            if (isFinish)
                finishActivity();
            return ;
        }

        try {
            DDWebpageMessage webpageMessage = new DDWebpageMessage();
            webpageMessage.mUrl = b.getString("content_url");

            DDMediaMessage mediaMessage = new DDMediaMessage();
            mediaMessage.mMediaObject = webpageMessage;
            mediaMessage.mTitle = b.getString("title");
            mediaMessage.mContent = b.getString("content");

            // A non-empty pic_url is passed as a link; otherwise the bundled logo bitmap is
            // compressed into inline thumbnail bytes.
            if (!TextUtils.isEmpty(b.getString("pic_url"))) {
                mediaMessage.mThumbUrl = b.getString("pic_url");
            } else {
                mediaMessage.mThumbData = bmpToByteArray(ImageUtils.getBitMapFromResource(mActivity, ShareVariable.APP_LOGO), false);
            }

            // 构造一个Req
            SendMessageToDD.Req req = new SendMessageToDD.Req();
            req.mMediaMessage = mediaMessage;
            // 调用api接口发送消息到钉钉
            ddShareApi.sendReq(req);
        } catch (Exception e) {
            // Any exception while building or sending is printed and swallowed, and the share
            // activity is left open.
            e.printStackTrace();
        }
    }


    @Override
    public void auth(AuthListener listener, boolean showProgressBar) {

    }

    /**
     * Re-encodes as JPEG while the output exceeds IMAGE_SIZE. Each pass writes at the current
     * quality and then lowers it by 10, so the qualities run 100, 100, 90, and so on down to 10.
     * If the quality-10 output is still too large, the bitmap is scaled to half width and height
     * and quality restarts at 100. The loop ends only when an encoding fits.
     */
    protected byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        Bitmap dstBitmap = bmp;
        while (output.toByteArray().length > IMAGE_SIZE) {
            output.reset();//清空output
            dstBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);//按quality%压缩，把压缩后的数据存放到output中
            if(quality > 10){
                quality -= 10;
                continue;
            } else if (quality <= 10) {
                //尺寸缩小到原来的一半，质量从100重新开始
                Matrix matrix = new Matrix();
                matrix.setScale(0.5f, 0.5f);
                dstBitmap = Bitmap.createBitmap(dstBitmap, 0, 0, dstBitmap.getWidth(), dstBitmap.getHeight(), matrix, true);
                quality = 100;
            }
        };
        // The recycled bitmap is the last one encoded, which is the scaled copy if any halving
        // happened; send passes false.
        if (needRecycle) {
            dstBitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
