/*
 * Shows one share card built from the bundle stored under Go2Util.EXTRA. The picture loads by URL
 * into its view, the title goes into its text view, and the link is encoded into a QR bitmap
 * synchronously on the main thread.
 */
package com.zenbefen.android.factory.picshare;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/**
 * The picture share, style 1 (opened by utils.share.PicShare): the shared item's picture
 * ("pic_url") and title, with the QR code of its link ("content_url").
 */
public class CompPictureShare1Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.comp_picture_share1);
        Bundle extra = getIntent().getBundleExtra(Go2Util.EXTRA);
        // A missing bundle becomes an empty one, so the getString calls below return null instead
        // of throwing.
        if (extra == null) {
            extra = new Bundle();
        }
        ImageView pic = (ImageView) findViewById(R.id.comp_picture_share_pic);
        ImageLoaderUtil.loadingImg(this, extra.getString("pic_url"), pic);
        Util.setText((TextView) findViewById(R.id.comp_picture_share_title), extra.getString("title"));
        ((ImageView) findViewById(R.id.comp_picture_share_qr)).setImageBitmap(
                QRCodeEncoder.syncEncodeQRCode(extra.getString("content_url"), Util.toDip(160)));
    }
}
