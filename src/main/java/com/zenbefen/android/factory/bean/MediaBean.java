/*
 * Describes one clip on an editing timeline, either a video or an image, as a Serializable object
 * with public fields. The constructor gives each instance a random UUID _id, a Cut with unset
 * bounds, a no-effect transition and a blank filter. Equality and hashing rest on _id alone. Trim
 * times and cache keys are derived from start plus the Cut values.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import com.zenbefen.android.factory.constants.TransitionEnum;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

public class MediaBean implements Serializable {

    public static final String VIDEO = "VIDEO";// 视频类型
    public static final String IMG = "IMG";// 图片类型
    public static final long MIN_DURATIOM = 3000000;// 视频或图片最小展示时间
    public static final long IMAGE_DURATION_DEFAULT = 3000000;// 图片默认展示时间
    /**
     * _id is what equals and hashCode use. id is a separate numeric value that newImageMedia and
     * copy set.
     */
    public String _id;
    public long id;
    public String path;
    public long duration; // 时长
    public long start; // 开始时间
    public long end;
    public String type; // 类型：视频 或 图片
    public Cut cut;
    // 转场
    public TransitionBean transitionBean;
    // 滤镜
    public FilterBean filterBean;
    public String name;
    public String thumburi; // 缩略图
    public int width;
    public int height;

    public MediaBean() {
        _id = UUID.randomUUID().toString();
        cut = new Cut();
        // 默认转场
        transitionBean = new TransitionBean("无效果", TransitionEnum.NONE.toString());
        // 默认滤镜
        filterBean = new FilterBean("", "");
    }

    public static MediaBean newImageMedia(long id, String path) {
        MediaBean mediaBean = new MediaBean();
        mediaBean.id = id;
        mediaBean.path = path;
        mediaBean.duration = IMAGE_DURATION_DEFAULT;
        mediaBean.type = IMG;
        return mediaBean;
    }

    /**
     * Goes through the constructor, so the copy gets a fresh _id and is never equal to the
     * original. Cut values are copied field by field into the new Cut. filterBean and
     * transitionBean stay the same objects, so a change made to them through the copy also shows
     * in the original.
     */
    public MediaBean copy() {
        MediaBean mediaBean = new MediaBean();
        mediaBean.id = id;
        mediaBean.path = path;
        mediaBean.duration = duration;
        mediaBean.start = start;
        mediaBean.end = end;
        mediaBean.type = type;
        mediaBean.cut.x = cut.x;
        mediaBean.cut.y = cut.y;
        mediaBean.cut.width = cut.width;
        mediaBean.cut.height = cut.height;
        mediaBean.cut.start = cut.start;
        mediaBean.cut.end = cut.end;
        mediaBean.cut.duration = cut.duration;
        mediaBean.filterBean = filterBean;
        mediaBean.transitionBean = transitionBean;
        mediaBean.name = name;
        mediaBean.thumburi = thumburi;
        mediaBean.width = width;
        mediaBean.height = height;
        return mediaBean;
    }

    public boolean isVideo() {
        return VIDEO.equals(type);
    }

    public boolean isImage() {
        return IMG.equals(type);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof MediaBean)) {
            return false;
        }
        MediaBean other = (MediaBean) o;
        // Two beans match whenever their _id strings are equal, whatever their paths, types or
        // times.
        return TextUtils.equals(_id, other._id);
    }

    @Override
    public int hashCode() {
        return _id == null ? 0 : _id.hashCode();
    }

    /**
     * 根据 start、cut.start 获取裁剪开始时间
     */
    public long getCutStartTime() {
        // Example: start 1000000 and cut.start 500000 give 1500000; getCutEndTime adds cut.end in
        // the same way.
        return start + cut.start;
    }

    /**
     * 根据 start、cut.end 获取裁剪结束时间
     */
    public long getCutEndTime() {
        return start + cut.end;
    }

    /**
     * 根据 cut.start 获取缓存 key
     */
    public String getCacheKey() {
        return getCacheKey(getCutStartTime());
    }

    /**
     * 根据 time 获取缓存 key
     */
    public String getCacheKey(long time) {
        return getCacheKey(time, cut.x, cut.y, cut.width, cut.height);
    }

    /**
     * 根据 time、x、y、width、height 获取缓存 key
     *
     * @param x      原始视频画面边距左上角x轴（像素）
     * @param y      原始视频画面边距左上角y轴（像素）
     * @param width  原始视频画面宽（像素）
     * @param height 原始视频画面高（像素）
     */
    public String getCacheKey(long time, float x, float y, int width, int height) {
        return getCacheKey(time, x, y, width, height, 1);
    }

    /**
     * 根据 time、x、y、width、height 获取缓存 key
     *
     * @param x      原始视频画面边距左上角x轴（像素）
     * @param y      原始视频画面边距左上角y轴（像素）
     * @param width  原始视频画面宽（像素）
     * @param height 原始视频画面高（像素）
     */
    public String getCacheKey(long time, float x, float y, int width, int height, float rotateOrScale) {
        // With path /a.mp4, the default Cut and time 1500000 the key is
        // /a.mp4#-1.0#-1.0#-1#-1#1.0#1500000, since floats print with a decimal point and ints
        // without.
        return path + "#" + x + "#" + y + "#" + width + "#" + height + "#" + rotateOrScale + "#" + time;
    }

    /**
     * Deletes only when path names an existing regular file, and ignores whether delete succeeded;
     * new File throws NullPointerException if path is null.
     */
    public void deleteFile() {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * An inner, non-static class, so each Cut holds a reference to its enclosing MediaBean and is
     * serialized along with it. A value of -1 in x, y, width and height is the unset default.
     */
    public class Cut implements Serializable {
        public float x = -1;
        public float y = -1;
        public int width = -1;
        public int height = -1;
        public long start; // 开始
        public long end; // 结束
        public long duration; // 时长

    }

}
