/*
 * Starts and finishes activities with a window transition picked from a numeric type. The type is
 * read from the caller's bundle under "ActivityTransferType" while the global
 * Variable.openTranslationAnimation switch equals 1. getCompatBundle builds a shared-element
 * options bundle, which startActivity passes on for type 5, and finishActivity picks an exit
 * animation from a result code.
 */
package com.zenbefen.android.factory.animation.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.variable.Variable;

public class ActivityTransferUtil {

    public static Bundle getCompatBundle(Context context, Pair pair){

        // The context must be an Activity; for any other context the cast throws
        // ClassCastException.
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context,pair);
        return compat.toBundle();
    }

    public static void startActivity(Context context, String bundleName, Intent intent, Bundle bundle) {

        // A context that is not an Activity cannot override transitions, so it gets a plain start.
        if(!(context instanceof Activity)){
            context.startActivity(intent);
            return;
        }

        //优先处理转场动画
        int type = 0;
        // With the switch off, type stays 0 and the default slide-from-right below still runs.
        // With the switch on, bundle and bundleName are dereferenced, so both must be non-null.
        // For example, bundleName "NewsDetailStyle2" with a stored type of 1 ends as type 4, a
        // zoom.
        if(Variable.openTranslationAnimation == 1) {
            type = bundle.getInt("ActivityTransferType", 0);
            if(bundleName.startsWith("NewsDetailStyle")){
                //详情页动画统一
                type = 4;
            }
        }

        // Type 5 hands the nested "ActivityTransferName" bundle to the platform as start options,
        // such as one built by getCompatBundle, and clears the window animation with (0, 0) so
        // only the scene transition plays. Below API 16, type 5 falls to the default slide.
        if(type == 5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            context.startActivity(intent,bundle.getBundle("ActivityTransferName"));
            ((Activity) context).overridePendingTransition(0, 0);
        }else {
            context.startActivity(intent);
            // overridePendingTransition only applies when called right after startActivity, hence
            // this order. Type 0 and any unlisted value reach the default case.
            switch (type){
                case 1://左滑
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case 2://底部弹出
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                    break;
                case 3://顶部弹出
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    break;
                case 4:
                    ((Activity) context).overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_zoom_out);
                    break;
                case 6:
                    ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.anim_zoom_out);
                    break;
                case 7:
                    ((Activity) context).overridePendingTransition(0, 0);
                    break;
                default:
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
            }
        }
    }

    /**
     * Returns at once when the switch is 0. Only codes 102 and 106 set an exit animation, and
     * every other code keeps the platform default. To take effect it must be called right after
     * finish().
     */
    public static void finishActivity(Activity activity, int code) {
        if(Variable.openTranslationAnimation == 0){
            return;
        }
        switch (code) {
            case -1:
            case 101:
            case 103:
            default:
                break;
            case 102:
                activity.overridePendingTransition(0, R.anim.anim_bottom_out);
                break;
            case 106:
                activity.overridePendingTransition(0, R.anim.anim_zoom_exit);
                break;
        }
    }
}
