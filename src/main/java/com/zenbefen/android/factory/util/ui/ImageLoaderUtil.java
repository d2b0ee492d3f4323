package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.zenbefen.android.factory.util.Util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image URL into an ImageView off the main thread.
 */
public class ImageLoaderUtil {

    public static void loadingImg(Context context, String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        imageView.setTag(url);
        final String tag = url;
        OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                if (bitmap == null) {
                    return;
                }
                Util.getHandler(imageView.getContext()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (tag.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the placeholder (0: none) until the image of the URL has loaded; width and height are
     * the size the view shows it at (the view scales the image).
     */
    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder, int width, int height) {
        if (imageView == null) {
            return;
        }
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        loadingImg(context, url, imageView);
    }
}
