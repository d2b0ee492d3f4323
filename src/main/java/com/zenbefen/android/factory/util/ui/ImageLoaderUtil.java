package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.inter.LoadingImageListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads image URLs off the main thread, on OkGo's client: the ImageView shows the placeholder
 * until the picture arrives (and keeps it when the load fails); a listener gets the Bitmap, or
 * the failure, on the main thread. A URL that starts with "/" is on the config's server. When a
 * size is given the picture is decoded at about that size. A picture loaded before is shown at
 * once, from memory.
 */
public class ImageLoaderUtil {

    /** The placeholder of a picture. */
    public static int loading_400 = R.drawable.image_loader_loading;
    /** The placeholder of a member's avatar. */
    public static int default_avatar = R.drawable.image_loader_avatar;

    /**
     * Keys of the map that setImageLoadMap builds and loadingImg reads back.
     */
    private static final String URL = "url";
    private static final String PLACEHOLDER = "placeholder";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";

    public static void loadingImg(Context context, String url, ImageView imageView) {
        loadingImg(context, url, imageView, loading_400, 0, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder) {
        loadingImg(context, url, imageView, placeholder, 0, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int width, int height) {
        loadingImg(context, url, imageView, loading_400, width, height);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder, int width, int height) {
        load(url, imageView, placeholder, width, height, null);
    }

    /**
     * Loads the picture for the listener alone.
     */
    public static void loadingImg(Context context, String url, LoadingImageListener listener) {
        load(url, null, 0, 0, 0, listener);
    }

    /**
     * Loads the picture that setImageLoadMap describes into the ImageView; the listener may be
     * null.
     */
    public static void loadingImg(Context context, ImageView imageView, Map<String, Object> map, LoadingImageListener listener) {
        // A map without placeholder, width or height throws NullPointerException on unboxing. Maps
        // from setImageLoadMap always have all three.
        load((String) map.get(URL), imageView, (Integer) map.get(PLACEHOLDER), (Integer) map.get(WIDTH),
                (Integer) map.get(HEIGHT), listener);
    }

    /**
     * A load's settings: the URL, its placeholder and the size (px) to show it at. The two flags
     * and the picture's own size (no caller varies them) change nothing in this loader.
     */
    public static Map<String, Object> setImageLoadMap(String url, int placeholder, boolean flag1, boolean flag2,
                                                      int width, int height, int imageWidth, int imageHeight) {
        Map<String, Object> map = new HashMap<>();
        map.put(URL, url);
        map.put(PLACEHOLDER, placeholder);
        map.put(WIDTH, width);
        map.put(HEIGHT, height);
        return map;
    }

    /**
     * Shows the animated picture's resource (its first frame).
     */
    public static void loadingApngQuickImage(Context context, ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    private static void load(String url, final ImageView imageView, int placeholder, final int width, final int height,
                             final LoadingImageListener listener) {
        if (imageView != null) {
            // The URL as given becomes the view's tag. A later load into the same view replaces
            // it, so a slower earlier reply finds another tag and is not shown; its listener still
            // runs.
            imageView.setTag(R.id.image_loader_url, url);
            // Placeholder 0 leaves the view's current picture in place.
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
        }
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        // The tag keeps the URL from before ConfigureUtils.getUrl, the form set on the view.
        final String tag = url;
        url = ConfigureUtils.getUrl(url);
        // The size is part of the key, so the same picture at 100x100 and at full size (0x0) are
        // two entries.
        final String key = url + " " + width + "x" + height;
        Bitmap cached = MEMORY.get(key);
        // A cached hit runs the listener on the caller's thread, before this method returns.
        if (cached != null) {
            if (imageView != null) {
                imageView.setImageBitmap(cached);
            }
            if (listener != null) {
                listener.onResourceReady(cached);
            }
            return;
        }
        Request request;
        try {
            // OkHttp's builder throws IllegalArgumentException on a URL it can't take, such as one
            // with no http or https scheme. That fails at once, on the caller's thread.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes;
                try {
                    // Only a 2xx reply is read; any other counts as a failure. The response is
                    // closed in every case.
                    bytes = response.isSuccessful() ? response.body().bytes() : null;
                } finally {
                    response.close();
                }
                // Decoding runs on OkHttp's thread, not the main one. Bytes that are no picture
                // decode to null and count as a failure.
                done(bytes == null ? null : decode(bytes, width, height));
            }

            private void done(final Bitmap bitmap) {
                if (bitmap != null) {
                    // Cached before posting, so a load started meanwhile finds it.
                    MEMORY.put(key, bitmap);
                }
                // Views and listener get the result on the main thread.
                Util.getHandler(null).post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && imageView != null && tag.equals(imageView.getTag(R.id.image_loader_url))) {
                            imageView.setImageBitmap(bitmap);
                        }
                        if (listener != null) {
                            if (bitmap != null) {
                                listener.onResourceReady(bitmap);
                            } else {
                                listener.onLoadFailed();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The picture, halved while it stays at least the size asked for (full size for none).
     */
    private static Bitmap decode(byte[] bytes, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Both sizes are needed; 0 for either decodes at full size.
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // A 1000 x 800 picture asked for at 200 x 200: 2 gives 500 x 400, 4 gives 250 x 200,
            // and 8 would give 125 wide, below 200. So it decodes at 250 x 200.
            while (options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * The pictures loaded so far (by URL and size, up to 8 MB): a load of one of them shows it at
     * once, and its listener gets it before the load returns.
     */
    private static final android.util.LruCache<String, Bitmap> MEMORY = new android.util.LruCache<String, Bitmap>(8 << 20) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
}
