/*
 * Checks ToastUtil's custom toast and the dialog returned by SpotProgress.showProgress under
 * Robolectric. Text with Chinese characters produces a toast with a custom view, centred and
 * pushed down by one fifth of the screen height. English text produces no toast at all. The
 * progress dialog hides its percentage label until a value is set, and always hides its message
 * view.
 */
package com.zenbefen.android.factory.util.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.views.SpotProgress;
import com.zenbefen.android.factory.util.views.SpotProgressDialogNoMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastAndProgressTest {

    @Test
    public void chineseTextShowsTheCustomToastAndOtherTextIsDropped() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ToastUtil.showToast(activity, "没有更多数据");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("没有更多数据", ((TextView) toast.getView().findViewById(R.id.message)).getText().toString());
        assertEquals(Gravity.CENTER, toast.getGravity());
        // The offset is integer division of the display height by 5; for example, an
        // 800-pixel-high display gives 160.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 5, toast.getYOffset());

        ToastUtil.showToast(activity, "no more data");
        // The count is still 1, so the English text added no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void progressDialogShowsThePercentage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With false passed, the returned dialog is a SpotProgressDialogNoMsg and cannot be
        // cancelled by the user.
        SpotProgressDialogNoMsg dialog = (SpotProgressDialogNoMsg) SpotProgress.showProgress(activity, false);
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf((Dialog) dialog).isCancelable());
        TextView progress = dialog.findViewById(R.id.progress);
        assertEquals(View.GONE, progress.getVisibility());

        // Setting a value reveals the label and formats it with a space before the sign: 45
        // becomes "45 %".
        dialog.setProgress(45);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("45 %", progress.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.message).getVisibility());
    }
}
