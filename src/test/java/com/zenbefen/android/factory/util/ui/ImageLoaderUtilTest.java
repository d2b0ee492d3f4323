/*
 * Checks that ImageLoaderUtil shows a placeholder drawable at once and replaces it with the bitmap
 * served by a local ApiServer when loading ends. It also checks that a missing image is reported
 * to the listener as a failure, while a view given that image keeps the loading placeholder. Each
 * listener callback is appended to one shared list in arrival order, so each later step waits on
 * that list's size.
 */
package com.zenbefen.android.factory.util.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderUtilTest {

    /**
     * Callback log: a loaded resource is stored as the same object, and a failure is stored as the
     * string "failed". Assertions tell the two apart by index and type.
     */
    private final List<Object> results = new ArrayList<>();
    private final LoadingImageListener listener = new LoadingImageListener() {
        @Override
        public <T> void onResourceReady(T resource) {
            results.add(resource);
        }

        @Override
        public void onLoadFailed() {
            results.add("failed");
        }
    };

    @Test
    public void theServedImageReplacesThePlaceholderAndAFailureKeepsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApiServer server = new ApiServer(new File("stubs/server/data.json"));
        server.start(0);
        // Image paths such as /images/sample.png are relative, so the SERVER entry is pointed at
        // the local server before any load.
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, "http://127.0.0.1:" + server.port());
        ImageView image = new ImageView(context);
        ImageView missing = new ImageView(context);
        try {
            ImageLoaderUtil.loadingImg(context, image, ImageLoaderUtil.setImageLoadMap("/images/sample.png",
                    R.drawable.image_loader_avatar, false, true, 20, 15, 40, 30), listener);
            // The placeholder is set synchronously, so it can be checked before waiting for the
            // network result.
            assertEquals(R.drawable.image_loader_avatar, shadowOf(image.getDrawable()).getCreatedFromResId());
            Await.until(() -> results.size() == 1);
            // The server has no none.png. This overload takes no listener, so its outcome shows
            // only in the view, which keeps loading_400.
            ImageLoaderUtil.loadingImg(context, "/images/none.png", missing);
            // The listener overload with the same missing path adds "failed" as the second result.
            ImageLoaderUtil.loadingImg(context, "/images/none.png", listener);
            Await.until(() -> results.size() == 2);
        } finally {
            server.stop();
        }
        // The view's drawable wraps the exact Bitmap object handed to onResourceReady, not a copy.
        // That Bitmap's class is checked next.
        assertSame(results.get(0), ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(Bitmap.class, results.get(0).getClass());
        assertEquals("failed", results.get(1));
        assertEquals(ImageLoaderUtil.loading_400, shadowOf(missing.getDrawable()).getCreatedFromResId());
    }
}
