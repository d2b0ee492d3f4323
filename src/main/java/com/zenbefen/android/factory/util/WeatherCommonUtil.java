package com.zenbefen.android.factory.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Weather2DataBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the weather views: the dates of a forecast and the picture of a view.
 */
public class WeatherCommonUtil {

    /**
     * The count days from today on: each with its weekday's short name (in the device's
     * language), its month (1 to 12) and day of the month.
     */
    public static List<Weather2DataBean> getDateBeanList(int count) {
        List<Weather2DataBean> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat weekDay = new SimpleDateFormat("EEE", Locale.getDefault());
        // A count of 0 or less gives an empty list. Adding a day rolls the month and year: after
        // Dec 31 comes month 1, day 1.
        for (int i = 0; i < count; i++) {
            list.add(new Weather2DataBean(weekDay.format(calendar.getTime()),
                    String.valueOf(calendar.get(Calendar.MONTH) + 1), String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * The view drawn into a bitmap (the view need not be in a window): it is measured and laid out
     * at the size of its LayoutParams (its own size where they give none); the bitmap is at least
     * 1 x 1.
     */
    public static Bitmap convertViewToBitmap(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative, so they are measured UNSPECIFIED and the
        // view takes the size it wants.
        view.measure(spec(params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width),
                spec(params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Math.max keeps createBitmap from throwing on a view measured at 0 wide or high.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int spec(int size) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
