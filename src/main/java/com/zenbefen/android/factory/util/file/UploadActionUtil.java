/*
 * Shows choice dialogs for getting an image, video or audio file, either by capture or by picking
 * from a content provider, and turns the activity result into a file path plus a preview bitmap.
 * Each onUpload*Action method shows an MMAlert list and, for the chosen row, either builds an
 * Intent and hands it to OnUploadActionListener with a request code, calls a caller-supplied
 * capture listener, or opens the in-app image selection. The caller later passes the result to
 * onUploadResult, where the request code picks the branch that resolves the path and builds the
 * bitmap for OnSaveResultListener. The same instance must be used for both steps, because the
 * camera target path and other values are kept in fields between the calls.
 */
package com.zenbefen.android.factory.util.file;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ImageCaptureUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class UploadActionUtil {

    /**
     * Upper limit on how many images the in-app selection screen may return. It is passed under
     * CameraConfig.camera_image_max_num, defaults to 9, and is replaced by the two-argument
     * constructor.
     */
    private int maxSize = 9;
    private String videoUrl;
    private String recordUrl;
    /**
     * Set only when the camera row of the first onUploadImageAction is chosen, and read back by
     * the IMAGE_CAPTURE_CODE branch, which loads the photo from this path rather than from the
     * result Intent.
     */
    private String imgPath;
    private String filepath;
    /**
     * Kept as a field rather than a local because the anonymous ISaveImageListener callbacks read
     * it when they run, after the branch has assigned it.
     */
    private Bitmap bitmap = null;

    /**
     * Shared by the RECORD_CAPTURE_CODE, IMAGE_CODE and RECORD_CODE branches; the video branches
     * use their own local cursors instead.
     */
    private Cursor cursor;
    /**
     * Capture request codes are 11 to 13 and picker codes are 21 to 23; getUploadResult switches
     * on these values, so they must stay distinct.
     */
    private static final int IMAGE_CAPTURE_CODE = 11;
    private static final int VIDEO_CAPTURE_CODE = 12;
    private static final int RECORD_CAPTURE_CODE = 13;

    private static final int IMAGE_CODE = 21;
    private static final int VIDEO_CODE = 22;
    private static final int RECORD_CODE = 23;

    private Context mContext;
    /**
     * Fixed at construction. In the result branches it chooses ImagePathUtil.getPath over a direct
     * query of the MediaStore data column.
     */
    private final boolean mIsKitKat;

    /**
     * imagePath is the predicted camera file for image capture and null for video and audio;
     * requestCode is the value the caller must hand back to onUploadResult.
     */
    public interface OnUploadActionListener {
        void onUploadAction(String imagePath, Intent intent, int requestCode,
                            Boolean fromAlbum);
    }

    /**
     * The Boolean flags are passed as follows: onSaveImageResult gets false after
     * IMAGE_CAPTURE_CODE and true after IMAGE_CODE, and onSaveVideoResult gets true after
     * VIDEO_CAPTURE_CODE and false after VIDEO_CODE.
     */
    public interface OnSaveResultListener {
        void onSaveImageResult(String imgPath, Bitmap bitmap, Boolean takePhoto);

        void onSaveVideoResult(String videoPath, Bitmap bitmap, Boolean takeVideo);

        void onSaveRecordResult(String mRecordPath, Bitmap bitmap);
    }

    public UploadActionUtil(Context context) {
        mContext = context;
        mIsKitKat = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    }

    public UploadActionUtil(Context context, int maxSize) {
        mContext = context;
        mIsKitKat = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        this.maxSize = maxSize;
    }

    /**
     * 上传图片
     *
     * @param isProtogenesis 是否使用系统原生选择图片
     */
    public void onUploadImageAction(final OnUploadActionListener listener, final boolean isProtogenesis) {

        // Row 0 of select_img_item is the camera route and row 1 the gallery route. Any other
        // index matches no case, so nothing happens.
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_picture),
                mContext.getResources().getStringArray(R.array.select_img_item), null,
                new MMAlert.OnAlertSelectId() {

            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        String capturePath = ImageCaptureUtil.getPicSavePath(mContext);
                        // The name is accurate only to the second, so two captures within the same
                        // second produce the same path.
                        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss",
                                Locale.CHINA).format(new Date()) + ".jpg";
                        // The path is stored before the intent leaves this class, so the result
                        // branch can find the file the camera writes.
                        imgPath = capturePath + fileName;
                        Intent capture = ImageCaptureUtil.getCaptureIntent(mContext, capturePath, fileName);
                        listener.onUploadAction(imgPath, capture, IMAGE_CAPTURE_CODE, false);
                        break;

                    case 1:
                        // When true, the system ACTION_GET_CONTENT picker is used and its result
                        // comes back as IMAGE_CODE. When false, the in-app selection screen is
                        // opened with the max count, and the listener is not called at all.
                        if (isProtogenesis) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Passes whatever imgPath currently holds: null if the camera row has
                            // never been chosen, otherwise the last camera path.
                            listener.onUploadAction(imgPath, intent, IMAGE_CODE, true);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt(CameraConfig.camera_image_max_num, maxSize);
                            Go2Util.go2ImagesSelection(mContext, bundle);
                        }
                        break;
                }
            }
        });

    }

    /**
     * Uses the given maxSize for this one dialog only; the maxSize field is left unchanged.
     */
    public void onUploadImageAction(final OnUploadActionListener listener, final ImageUploadListener imageUploadListener, final boolean isProtogenesis,
                                    final String sign, final int maxSize) {
        onUpladImage(listener, imageUploadListener, isProtogenesis, sign, maxSize);
    }

    /**
     * 上传图片
     *
     * @param isProtogenesis 是否使用系统原生选择图片
     */
    public void onUploadImageAction(final OnUploadActionListener listener, final ImageUploadListener imageUploadListener, final boolean isProtogenesis, final String sign) {
        // Falls back to the instance's maxSize field.
        onUpladImage(listener, imageUploadListener, isProtogenesis, sign, maxSize);
    }

    /**
     * 上传图片
     *
     * @param isProtogenesis 是否使用系统原生选择图片
     */
    private void onUpladImage(final OnUploadActionListener listener, final ImageUploadListener imageUploadListener, final boolean isProtogenesis,
                              final String sign, final int maxSize) {

        // Unlike the first overload, the camera row here is delegated to ImageUploadListener and
        // no capture intent is built. Because of that, imgPath is not set on this path.
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_picture),
                mContext.getResources().getStringArray(R.array.select_img_item), null,
                new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        imageUploadListener.imageUpload();
                        break;

                    case 1:
                        if (isProtogenesis) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            listener.onUploadAction(imgPath, intent, IMAGE_CODE, true);
                        } else {

                            Bundle bundle = new Bundle();
                            bundle.putInt(CameraConfig.camera_image_max_num, maxSize);
                            // The sign value travels with the max count to the selection screen,
                            // in the same bundle.
                            bundle.putString("sign", sign);
                            Go2Util.go2ImagesSelection(mContext, bundle);
                        }
                        break;
                }
            }
        });

    }

    public interface ImageUploadListener {
        void imageUpload();
    }


    //视频处理 相机
    public interface VideoUploadListener {
        void videoUpload();
    }

    /**
     * The capture row is delegated to videoListener, and only the picker row produces an intent.
     * The dialog reuses the image item array for its rows.
     */
    public void onUploadVideoAction(final OnUploadActionListener listener, final VideoUploadListener videoListener) {

        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_video),
                mContext.getResources().getStringArray(R.array.select_img_item), null,
                new MMAlert.OnAlertSelectId() {

                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                videoListener.videoUpload();
                                break;
                            case 1:
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                intent.setType("video/*");
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                listener.onUploadAction(null, intent, VIDEO_CODE, false);
                                break;
                        }
                    }
                });
    }

    public void onUploadVideoAction(final OnUploadActionListener listener) {

        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_video),
                mContext.getResources().getStringArray(R.array.select_img_item), null,
                new MMAlert.OnAlertSelectId() {

                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                // Constructing the Intent does not throw, so this catch really
                                // covers exceptions thrown by the listener while it handles the
                                // intent, and turns them into a "not supported" toast.
                                try {
                                    Intent capture = new Intent(
                                            MediaStore.ACTION_VIDEO_CAPTURE);
                                    listener.onUploadAction(null, capture, VIDEO_CAPTURE_CODE, false);

                                } catch (Exception e) {
                                    CustomToast.showToast(mContext, mContext.getString(R.string.no_support_the_function), 0);
                                }

                                break;
                            case 1:
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                intent.setType("video/*");
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                listener.onUploadAction(null, intent, VIDEO_CODE, false);
                                break;
                        }
                    }
                });
    }

    /**
     * Row 0 calls the listener with a null intent, request code -1 and fromAlbum true, so the
     * listener must check the request code before it uses the intent. Row 1 opens an audio picker
     * under RECORD_CODE, and any exception there is only printed.
     */
    public void onUploadRecordAction(final OnUploadActionListener listener) {

        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_audio),
                mContext.getResources().getStringArray(R.array.select_micor_item), null,
                new MMAlert.OnAlertSelectId() {

                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                listener.onUploadAction(null, null, -1, true);
                                break;
                            case 1:
                                try {

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.setType("audio/*");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    listener.onUploadAction(null, intent, RECORD_CODE, false);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Must be called on the same instance that produced the request code, since several branches
     * depend on fields set earlier.
     */
    public void onUploadResult(int requestCode, int resultCode, Intent data,
                               OnSaveResultListener listener) {
        getUploadResult(requestCode, resultCode, data, listener);
    }

    /**
     * Any result other than RESULT_OK is ignored with no callback. The throws clause is
     * informational only, because OutOfMemoryError is unchecked.
     */
    @SuppressWarnings("deprecation")
    private void getUploadResult(int requestCode, int resultCode, Intent data,
                                 final OnSaveResultListener listener) throws OutOfMemoryError {
        final ContentResolver cr = mContext.getContentResolver();
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // The result URI is queried for _id and _data. A null or empty cursor, or a
                // missing column, closes the cursor, shows a toast and ends the branch with no
                // callback.
                case VIDEO_CAPTURE_CODE:

                    if (data != null) {
                        if (data.getData() != null) {
                            String[] columns = new String[]{
                                    "_id", "_data"};
                            Cursor cursor = cr.query(data.getData(), columns, null, null, null);
                            if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(columns[0]) < 0
                                    || cursor.getColumnIndex(columns[1]) < 0) {
                                if (cursor != null) {
                                    cursor.close();
                                }
                                CustomToast.showToast(mContext, mContext.getString(R.string.video_resources_error), 0);
                                break;
                            }
                            String videoId = cursor.getString(cursor.getColumnIndex(columns[0]));
                            videoUrl = cursor.getString(cursor.getColumnIndex(columns[1]));
                            cursor.close();

                            // The MediaStore id is parsed with Long.parseLong, so a non-numeric
                            // _id would throw out of this method, since this branch has no catch.
                            Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(cr,
                                    Long.parseLong(videoId), MediaStore.Video.Thumbnails.MINI_KIND, null);

                            if (listener != null) {
                                listener.onSaveVideoResult(videoUrl,
                                        thumb, true);
                            }
                        } else {
                            CustomToast.showToast(mContext, mContext.getString(R.string.video_resources_error), 0);
                        }
                    }

                    break;

                // Reads only the first row's data column. A null cursor ends the branch silently.
                // The bitmap is the fixed audio_2x drawable, not a picture taken from the audio.
                case RECORD_CAPTURE_CODE:

                    if (data != null) {
                        Uri audioUri = data.getData();
                        String[] columns = new String[]{
                                android.provider.MediaStore.Audio.Media.DATA};
                        cursor = cr.query(audioUri,
                                columns, null, null, null);

                        if (cursor != null) {
                            cursor.moveToFirst();
                            recordUrl = cursor.getString(cursor
                                    .getColumnIndex(columns[0]));
                            cursor.close();
                            Bitmap bitmap = ImageUtils.getBitMapFromResource(mContext, R.drawable.audio_2x);

                            if (listener != null) {
                                listener.onSaveRecordResult(recordUrl, bitmap);
                            }
                        }
                    }
                    break;
                case IMAGE_CAPTURE_CODE:

                    // The camera result Intent is not used here; the photo is read from the path
                    // stored when the capture intent was built.
                    filepath = imgPath;

                    // getSmallBitmap returns a downscaled decode. If it yields null, the listener
                    // still gets imgPath, but with a null bitmap.
                    bitmap = BitmapCompressUtil.getSmallBitmap(filepath);

                    if (bitmap != null) {
                        // The bitmap is rotated by the angle read from the file, then written back
                        // over the same path, so the saved file is already upright.
                        bitmap = BitmapCompressUtil.rotateBitmap(bitmap, BitmapCompressUtil
                                .readPictureDegree(filepath));
                        BitmapCompressUtil.saveBitmapToSD(filepath, bitmap, new BitmapCompressUtil.ISaveImageListener() {
                            @Override
                            public void success(String imagePath) {
                                if (listener != null) {
                                    listener.onSaveImageResult(imagePath, bitmap, false);
                                }
                            }

                            // Save failures are ignored, and the listener is not called in that
                            // case.
                            @Override
                            public void failed() {

                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onSaveImageResult(imgPath, null, false);
                        }
                    }
                    break;
                case IMAGE_CODE:

                    // Nothing of an earlier pick is saved again when this one gives no image.
                    filepath = null;
                    bitmap = null;
                    if (data != null) {
                        if (data.getData() != null) {
                            try {
                                Uri uri = data.getData();
                                String[] projection = {MediaStore.Images.Media.DATA};
                                if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                                    filepath = uri.getPath();
                                } else if (mIsKitKat) {
                                    filepath = ImagePathUtil.getPath(mContext, uri);
                                } else {
                                    cursor = cr.query(uri, projection, null, null, null);
                                    cursor.moveToFirst();
                                    filepath = cursor.getString(cursor
                                            .getColumnIndex(projection[0]));
                                }
                                bitmap = BitmapCompressUtil.getSmallBitmap(filepath);
                            } catch (Exception e) {
                                // The exception is only printed. filepath and bitmap keep whatever
                                // they had reached, and the save below still runs.
                                e.printStackTrace();
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } else {
                            bitmap = (Bitmap) data.getExtras().get("data");
                        }
                    }
                    // Runs whether or not a path or bitmap was found. The callback reports true
                    // and reads the bitmap field when it fires.
                    BitmapCompressUtil.saveBitmapToSD(filepath, bitmap,
                            new BitmapCompressUtil.ISaveImageListener() {
                                @Override
                                public void success(String imagePath) {
                                    if (null != listener) {
                                        listener.onSaveImageResult(imagePath, bitmap, true);
                                    }
                                }

                                @Override
                                public void failed() {

                                }
                            });
                    break;
                case VIDEO_CODE:

                    if (data != null) {
                        try {
                            String[] columns = new String[]{
                                    "_id", "_data"};
                            if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                                videoUrl = data.getData().getPath();
                                //获取视频第一帧
                                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoUrl,
                                        MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                                if (listener != null) {
                                    listener.onSaveVideoResult(videoUrl, thumb, false);
                                }
                            } else {
                                Cursor cursor = cr.query(data.getData(), columns, null, null, null);
                                // Stays empty unless a branch below finds an id, and in that case
                                // the MediaStore thumbnail lookup is skipped.
                                String videoId = "";
                                try {
                                    if (mIsKitKat) {
                                        videoUrl = ImagePathUtil.getPath(mContext, data.getData());
                                        // On KitKat and later the id comes from ImagePathUtil
                                        // first. The cursor's _id column is read only when that id
                                        // is empty.
                                        videoId = ImagePathUtil.getSelectionId();
                                        if (TextUtils.isEmpty(videoId)) {
                                            if (cursor == null) {
                                                CustomToast.showToast(mContext, "视频选择不正确", 0);
                                                // Returning skips the listener, but the finally
                                                // block below still runs.
                                                return;
                                            }
                                            cursor.moveToFirst();
                                            videoId = cursor.getString(cursor.getColumnIndex(columns[0]));
                                            cursor.close();
                                        }
                                    } else {
                                        if (cursor == null) {
                                            CustomToast.showToast(mContext, mContext.getString(R.string.video_file_does_not_exist), 0);
                                            return;
                                        }
                                        cursor.moveToFirst();
                                        videoId = cursor.getString(cursor.getColumnIndex(columns[0]));
                                        videoUrl = cursor.getString(cursor.getColumnIndex(columns[1]));
                                        cursor.close();
                                    }
                                } catch (Exception e) {
                                    // 查询失败时继续按路径生成缩略图
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                                Bitmap thumb = null;
                                // An _id that is not numeric makes parseLong throw, which the
                                // outer catch turns into the resource-error toast.
                                if (!TextUtils.isEmpty(videoId)) {
                                    thumb = MediaStore.Video.Thumbnails.getThumbnail(cr,
                                            Long.parseLong(videoId), MediaStore.Video.Thumbnails.MINI_KIND, null);
                                }
                                // When MediaStore has no thumbnail for the id, one is decoded from
                                // the file path at mini size instead.
                                if (thumb == null) {
                                    thumb = ThumbnailUtils.createVideoThumbnail(videoUrl,
                                            MediaStore.Video.Thumbnails.MINI_KIND);
                                }
                                if (listener != null) {
                                    listener.onSaveVideoResult(videoUrl, thumb, false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomToast.showToast(mContext, mContext.getString(R.string.video_resources_error), 0);
                        }
                    }
                    break;

                // The path is resolved with ImagePathUtil on KitKat and later, and otherwise from
                // the data column through the shared cursor field. The listener is called even if
                // the cursor is null, and recordUrl is then passed as the field already holds it.
                case RECORD_CODE:

                    {
                        if (data != null) {
                            Uri audioUri = data.getData();
                            String[] columns = new String[]{
                                    android.provider.MediaStore.Audio.Media.DATA};
                            if (mIsKitKat) {
                                recordUrl = ImagePathUtil.getPath(mContext, audioUri);
                            } else {
                                cursor = cr.query(audioUri,
                                        columns, null, null, null);

                                if (cursor != null) {
                                    cursor.moveToFirst();
                                    recordUrl = cursor.getString(cursor
                                            .getColumnIndex(columns[0]));
                                    cursor.close();
                                }
                            }
                            // The same placeholder audio icon as in the capture branch is used as
                            // the preview.
                            Bitmap bitmap = ImageUtils.getBitMapFromResource(mContext, R.drawable.audio_2x);

                            if (listener != null) {
                                listener.onSaveRecordResult(recordUrl, bitmap);
                            }
                        }
                    }
                    break;
            }
        }
    }

}
