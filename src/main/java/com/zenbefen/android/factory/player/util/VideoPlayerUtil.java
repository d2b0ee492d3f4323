/*
 * Builds and applies the visual styling for video player controls, and saves snapshots of the
 * video. setSeekBarBg assembles a three-layer progress drawable from configured colors, with hex
 * strings as defaults. setSeekBarColor recolors a seek bar by layer index, so it assumes that
 * layer layout. The other helpers return solid, oval or check-state rounded shapes, or an image
 * span for text. captureVideo writes the current frame as a PNG and reports the outcome through
 * ICaptureCallBack. Every member is static, and no state is shared between calls.
 */
package com.zenbefen.android.factory.player.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.SeekBar;

import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.player.TextureVideoView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.CenterAlignImageSpan;
import com.zenbefen.android.util.ResourceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoPlayerUtil {

    /**
     * Uses the resource color R.color.color_5f595a as the track color and delegates to the
     * three-argument overload.
     */
    @SuppressLint("NewApi")
    public static void setSeekBarColor(SeekBar seekBar,int color){
        setSeekBarColor(seekBar,color,ResourceUtils.getColor(R.color.color_5f595a));
    }

    /**
     * Colors the progress layers and thumb of a seek bar whose progress drawable is layered;
     * trackColor is the background track color.
     */
    public static void setSeekBarColor(SeekBar seekBar, int color,int trackColor) {
        // Any exception is caught and ignored, and later steps are skipped. This covers a progress
        // drawable that is not a LayerDrawable, one with fewer than three layers, or a missing
        // thumb.
        try {
            // Expects a LayerDrawable with at least three layers; setSeekBarBg builds one with
            // background at index 0 and progress at index 2.
            LayerDrawable layerDrawable = (LayerDrawable)seekBar.getProgressDrawable();
            // Layer 2 takes the main color and layer 0 the track color; SRC replaces the layer's
            // pixels with the flat color, so any gradient is lost.
            layerDrawable.getDrawable(2).setColorFilter(color, PorterDuff.Mode.SRC);
            layerDrawable.getDrawable(0).setColorFilter(trackColor, PorterDuff.Mode.SRC);
            // SRC_ATOP keeps the thumb's own alpha shape and paints the color only over its opaque
            // pixels.
            seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            // Forces a redraw so the new color filters appear at once.
            seekBar.invalidate();
        }catch (Exception e){

        }

    }
    /**
     * 设置seekbar样式
     *
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setSeekBarBg(SeekBar seekBar){
        // Five colors are looked up in ConfigureUtils.config_map by their attrs keys, and each hex
        // string is passed as the default.
        int normalProgerssBg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressBackColor", "#777777");
        int normalStartColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressStartColor", "#f1a24d");
        int normalEndColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressEndColor", "#ef4850");
        int buffProgerssStartColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoSecondProgressStartColor", "#585757");
        int buffProgerssEndColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoSecondProgressEndColor", "#585757");

        // Both gradient stops use the same color, so the background track is a solid fill. The
        // 16dp top and bottom inset makes the track thinner than the seek bar.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[] {normalProgerssBg,normalProgerssBg});
        gradientDrawable.setCornerRadius(3f);
        InsetDrawable inset = new InsetDrawable(gradientDrawable, 0, Util.dip2px(16), 0, Util.dip2px(16));

        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { normalStartColor,normalEndColor});
        gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable2.setCornerRadius(3f);
        InsetDrawable inset2 ;
        // On API 22 and below, the played-progress layer gets the same 16dp vertical inset as the
        // background. On newer versions it gets no inset.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
            inset2 = new InsetDrawable(gradientDrawable2, 0, Util.dip2px(16), 0, Util.dip2px(16));
        }else {
            inset2 = new InsetDrawable(gradientDrawable2, 0, 0, 0, 0);
        }

        // ProgressBar sets this layer's level from 0 to 10000 according to progress. LEFT gravity
        // then reveals that share of the width from the left edge; for example, progress 30 of max
        // 100 gives level 3000, so the left 30% is shown.
        ClipDrawable clip = new ClipDrawable(inset2, Gravity.LEFT, ClipDrawable.HORIZONTAL);


        // The stops run end color to start color, the reverse of the played-progress gradient.
        // With the defaults, both are the same gray, so the buffer bar is flat.
        GradientDrawable gradientDrawable3 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { buffProgerssEndColor,buffProgerssStartColor});
        gradientDrawable3.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable3.setCornerRadius(3f);
        InsetDrawable inset3 ;
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
            inset3 = new InsetDrawable(gradientDrawable3, 0, Util.dip2px(16), 0, Util.dip2px(16));
        }else {
            inset3 = new InsetDrawable(gradientDrawable3, 0, 0, 0, 0);
        }

        ClipDrawable clip2 = new ClipDrawable(inset3, Gravity.LEFT, ClipDrawable.HORIZONTAL);


        // Layer order sets the draw order: background first, then buffered progress, then played
        // progress on top.
        Drawable[] layers = new Drawable[3];
        layers[0] = inset;
        layers[1] = clip2;
        layers[2] = clip;
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // ProgressBar finds the background, secondaryProgress and progress layers by these IDs
        // when it updates levels. Without them, the clip layers would not follow progress or
        // buffering.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        seekBar.setProgressDrawable(layerDrawable);
        // Starts the new drawable at zero progress.
        seekBar.setProgress(0);
    }



    /**
     * Returns a solid rounded rectangle; corners is used directly as the radius in pixels.
     */
    public static GradientDrawable getShapeDrawable(int myColor, int corners){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(myColor);
        gradientDrawable.setCornerRadius(corners);
        return gradientDrawable;
    }

    /**
     * When checked, it shows the icon drawn over a rounded fill in color with a 1px white border;
     * otherwise it shows the icon alone. StateListDrawable picks the first matching state. The
     * checked entry must be added before the empty state set, because the empty set matches every
     * state.
     */
    public static Drawable getDrawable(Context context, int resid, int color) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        Drawable[] drawable = new Drawable[2];
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setStroke(1, Color.WHITE);
        shape.setCornerRadius(Util.toDip(2));

        drawable[0] = shape;

        drawable[1] = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), resid));
        Drawable checkDraw = new LayerDrawable(drawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkDraw);
        // Decodes the resource again, so the unchecked state has its own bitmap.
        stateListDrawable.addState(new int[0], new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), resid)));
        return stateListDrawable;
    }

    /**
     * The stroke uses the fill color, so the outline blends into the fill.
     */
    public static GradientDrawable getTipShapeDrawable(int myColor, int corners){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(myColor);
        gradientDrawable.setStroke(Util.toDip(1),myColor);
        gradientDrawable.setCornerRadius(corners);
        return gradientDrawable;
    }


    /**
     * When checked, the fill is myColor; otherwise it is black at 0x99 alpha (about 60%). Both
     * states have a 1dp border in #dddddd, and checked must be added before the catch-all empty
     * state.
     */
    public static Drawable getCornerDrawable(int corner,int myColor){
        StateListDrawable drawable = new StateListDrawable();
        Drawable[] drawables = new Drawable[2];
        int stockcor=android.graphics.Color.parseColor("#dddddd");

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.parseColor("#99000000"));
        normal.setStroke(Util.dip2px(1),stockcor);
        normal.setCornerRadius(corner);
        drawables[0]=normal;

        GradientDrawable defalult = new GradientDrawable();
        defalult.setColor(myColor);
        defalult.setStroke(Util.dip2px(1),stockcor);
        defalult.setCornerRadius(corner);
        drawables[0] = normal;
        drawables[1] = defalult;
        drawable.addState(new int[]{android.R.attr.state_checked}, drawables[1]);
        drawable.addState(new int[]{}, drawables[0]);

        return drawable;
    }

    /**
     * When unchecked, the fill is solid #7a7a7a with no border. When checked, the fill is
     * near-transparent black, so myColor shows only as the 1dp border.
     */
    public static Drawable getLiveCornerDrawable(int corner,int myColor){
        StateListDrawable drawable = new StateListDrawable();
        Drawable[] drawables = new Drawable[2];

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.parseColor("#7a7a7a"));
        normal.setCornerRadius(corner);
        drawables[0]=normal;

        GradientDrawable defalult = new GradientDrawable();
        defalult.setColor(Color.parseColor("#1A000000"));
        defalult.setStroke(Util.dip2px(1),myColor);
        defalult.setCornerRadius(corner);
        drawables[0] = normal;
        drawables[1] = defalult;
        drawable.addState(new int[]{android.R.attr.state_checked}, drawables[1]);
        drawable.addState(new int[]{}, drawables[0]);

        return drawable;
    }

    /**
     * The parameter order here is color first, then corner, the reverse of the two methods above.
     * Checked uses a solid myColor fill, and unchecked uses #7a7a7a.
     */
    public static Drawable getVisualCornerDrawable(int myColor,int corner){
        StateListDrawable drawable = new StateListDrawable();
        Drawable[] drawables = new Drawable[2];

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.parseColor("#7a7a7a"));
        normal.setCornerRadius(corner);
        drawables[0]=normal;

        GradientDrawable defalult = new GradientDrawable();
        defalult.setColor(myColor);
        defalult.setCornerRadius(corner);
        drawables[0] = normal;
        drawables[1] = defalult;
        drawable.addState(new int[]{android.R.attr.state_checked}, drawables[1]);
        drawable.addState(new int[]{}, drawables[0]);

        return drawable;
    }


    /**
     * The oval has no size of its own and stretches to whatever bounds it is given.
     */
    public static Drawable getOvalDrawable(int color){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void captureVideo(TextureVideoView surfaceView, ICaptureCallBack iCaptureCallBack) {
        // The timestamp has one-second resolution. Two captures in the same second get the same
        // name, and the later one overwrites the earlier file.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sDateFormat.format(new java.util.Date());
        String path = Util.getScreenShotPath() + date + ".png";

        Bitmap bmp = surfaceView.getBitmap();
        File file = new File(path);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 90 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            // onSuccess receives the same path string that was built above. Only
            // FileNotFoundException and IOException lead to onFaild; any other exception
            // propagates without a callback.
            iCaptureCallBack.onSuccess(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            iCaptureCallBack.onFaild();
        } catch (IOException e) {
            e.printStackTrace();
            iCaptureCallBack.onFaild();
        } finally {
            // Closes the stream when an exception happened before the close call in the try block.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Reports the result of captureVideo on the calling thread: the saved file path on success, or
     * onFaild after a file error.
     */
    public interface ICaptureCallBack{
        void onSuccess(String path);
        void onFaild();
    }


    /**
     * Sets the drawable's bounds to width by height, which changes the passed drawable itself. It
     * then covers the characters from start to end with a vertically centered image. With
     * SPAN_INCLUSIVE_EXCLUSIVE, text inserted at start joins the span, while text inserted at end
     * does not.
     */
    public static SpannableString getImageSpannableString(String source, int width, int height, Drawable d, int start, int end){
        SpannableString spannableString = new SpannableString(source);
        CenterAlignImageSpan imageSpan;
        d.setBounds(0, 0, width, height);
        imageSpan = new CenterAlignImageSpan(d);
        spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
