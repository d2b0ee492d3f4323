/*
 * Tests UploadActionUtil's choosers and how it turns activity results into saved files. Each
 * onUpload*Action shows an AlertDialog; choose taps an item, and the util hands the host listener
 * a path, an intent, a request code and a from-album flag, recorded in order in chosen.
 * onUploadResult is then given a code, result and data, and reports through OnSaveResultListener
 * into results. Native graphics mode gives real bitmap encoding and decoding, so sizes and EXIF
 * rotation can be checked.
 */
package com.zenbefen.android.factory.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zenbefen.android.factory.compbase.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadActionUtilTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final UploadActionUtil util = new UploadActionUtil(activity);
    private final List<Object> chosen = new ArrayList<>();
    /**
     * Four values per choice are appended, so assertChosen reads them by index and clears the
     * list.
     */
    private final UploadActionUtil.OnUploadActionListener host = (path, intent, code, fromAlbum) -> {
        chosen.add(path);
        chosen.add(intent);
        chosen.add(code);
        chosen.add(fromAlbum);
    };
    private final List<Object> results = new ArrayList<>();
    private final UploadActionUtil.OnSaveResultListener saved = new UploadActionUtil.OnSaveResultListener() {
        @Override
        public void onSaveImageResult(String imgPath, Bitmap bitmap, Boolean takePhoto) {
            results.add(imgPath);
            results.add(bitmap);
            results.add(takePhoto);
        }

        @Override
        public void onSaveVideoResult(String videoPath, Bitmap bitmap, Boolean takeVideo) {
            results.add(videoPath);
        }

        @Override
        public void onSaveRecordResult(String mRecordPath, Bitmap bitmap) {
            results.add(mRecordPath);
            results.add(bitmap);
        }
    };

    /** FileProvider keeps the roots of the first test's folders; each test has folders of its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is private, so reflection is needed; the map is static, so clearing it affects
        // every later FileProvider lookup in the process.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void choosersHandTheHostTheIntentAndCodeOfTheChoice() {
        // Codes seen here: 11 camera photo, 21 album image, 12 video capture, 22 video pick, 23
        // audio pick. The camera choice gives a capture intent whose output is a content URI for a
        // .jpg under Pictures.
        util.onUploadImageAction(host, true);
        choose(0);
        Intent capture = (Intent) chosen.get(1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertTrue(((String) chosen.get(0)).endsWith(".jpg") && ((String) chosen.get(0)).contains("/Pictures/"));
        assertEquals(11, chosen.get(2));
        chosen.clear();
        util.onUploadImageAction(host, true);
        choose(1);
        assertChosen(Intent.ACTION_GET_CONTENT, "image/*", 21, true);
        // With the flag false, tapping item 1 starts no activity and does not call the host.
        util.onUploadImageAction(host, false);
        choose(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(chosen.isEmpty());

        util.onUploadVideoAction(host);
        choose(0);
        assertChosen(MediaStore.ACTION_VIDEO_CAPTURE, null, 12, false);
        util.onUploadVideoAction(host);
        choose(1);
        assertChosen(Intent.ACTION_GET_CONTENT, "video/*", 22, false);
        // For audio, item 0 calls the host with no path, no intent, code -1 and fromAlbum true.
        util.onUploadRecordAction(host);
        choose(0);
        assertEquals("[null, null, -1, true]", chosen.toString());
        chosen.clear();
        util.onUploadRecordAction(host);
        choose(1);
        assertChosen(Intent.ACTION_GET_CONTENT, "audio/*", 23, false);
    }

    @Test
    public void resultsBecomeSavedImagesAndPaths() throws Exception {
        util.onUploadImageAction(host, true);
        choose(0);
        String photo = (String) chosen.get(0);
        // A 1000 by 1700 photo tagged rotate-90 comes back 850 by 500: halved to 500 by 850, then
        // turned a quarter so width and height swap; the file on disk is rewritten 850 wide as
        // well.
        write(photo, 1000, 1700, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(photo);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // A cancelled result reports nothing.
        util.onUploadResult(11, Activity.RESULT_CANCELED, null, saved);
        assertTrue(results.isEmpty());

        util.onUploadResult(11, Activity.RESULT_OK, null, saved);
        assertEquals(photo, results.get(0));
        Bitmap bitmap = (Bitmap) results.get(1);
        assertEquals(850, bitmap.getWidth());
        assertEquals(500, bitmap.getHeight());
        assertEquals(850, BitmapFactory.decodeStream(new java.io.FileInputStream(photo)).getWidth());
        assertEquals(false, results.get(2));

        results.clear();
        File picked = new File(activity.getCacheDir(), "picked.png");
        write(picked.getPath(), 40, 30, Bitmap.CompressFormat.PNG);
        // A picked image is copied into Pictures under its own name, keeping its 40-pixel width.
        util.onUploadResult(21, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)), saved);
        String copy = (String) results.get(0);
        assertTrue(copy.endsWith("/Pictures/picked.png") && new File(copy).exists());
        assertEquals(40, ((Bitmap) results.get(1)).getWidth());
        results.clear();
        // None of these three report: an album result with no data, a video content URI that
        // cannot be read, and the photo's output URI sent as a video; the video error toast is the
        // latest shown.
        util.onUploadResult(21, Activity.RESULT_OK, null, saved);
        util.onUploadResult(12, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://none/video/1")), saved);
        util.onUploadResult(12, Activity.RESULT_OK, new Intent().setData((Uri) ((Intent) chosen.get(1))
                .getParcelableExtra(MediaStore.EXTRA_OUTPUT)), saved);
        assertTrue(results.isEmpty());
        assertEquals(activity.getString(R.string.video_resources_error), ShadowToast.getTextOfLatestToast());

        results.clear();
        File audio = new File(activity.getCacheDir(), "a.mp3");
        audio.createNewFile();
        // An audio file's path comes back unchanged together with a non-null bitmap.
        util.onUploadResult(23, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audio)), saved);
        assertEquals(audio.getPath(), results.get(0));
        assertNotNull(results.get(1));
        results.clear();
        // A picked video file is reported by its path; this listener records only the path.
        util.onUploadResult(22, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/v.mp4"))), saved);
        assertEquals("[/sdcard/v.mp4]", results.toString());
    }

    private void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private void assertChosen(String action, String type, int code, boolean fromAlbum) {
        Intent intent = (Intent) chosen.get(1);
        assertEquals(action, intent.getAction());
        assertEquals(type, intent.getType());
        assertEquals(code, chosen.get(2));
        assertEquals(fromAlbum, chosen.get(3));
        chosen.clear();
    }

    /**
     * Writes a solid-colour bitmap of the given size at quality 90, used as the camera or picked
     * input.
     */
    private static void write(String path, int width, int height, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(format, 90, out);
        }
    }
}
