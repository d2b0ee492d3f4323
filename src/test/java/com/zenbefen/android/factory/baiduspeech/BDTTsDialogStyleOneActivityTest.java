/*
 * Drives BDTTsDialogStyleOneActivity while a registered Events object records the EventBean posts
 * signed BDTTsDialogActivity. The first open checks the defaults, makes a choice of each kind and
 * closes the dialog. The second open must post nothing and show the choices that were kept.
 */
package com.zenbefen.android.factory.baiduspeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The speech settings dialog as a reader opens it: each choice posts its event under the sign
 * "BDTTsDialogActivity" and is kept for the next open, which posts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BDTTsDialogStyleOneActivityTest {

    /**
     * Keeps each post of that sign as its action, followed by a space and the object when there is
     * one; posts with other signs are ignored.
     */
    public static class Events {
        final List<String> got = new ArrayList<>();

        public void onEventMainThread(EventBean event) {
            if ("BDTTsDialogActivity".equals(event.sign)) {
                got.add(event.action + (event.object == null ? "" : " " + event.object));
            }
        }
    }

    private static boolean chosen(BDTTsDialogActivity dialog, int id) {
        // An option counts as chosen when its background is anything other than a plain
        // ColorDrawable.
        return !(dialog.findViewById(id).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void choicesPostTheirEventsAndAreKeptOnReopening() {
        Events events = new Events();
        EventUtil.getInstance().register(events);
        ActivityController<BDTTsDialogStyleOneActivity> first = Robolectric.buildActivity(BDTTsDialogStyleOneActivity.class).setup();
        BDTTsDialogActivity dialog = first.get();
        assertTrue(chosen(dialog, R.id.male_speech_tv));
        assertTrue(chosen(dialog, R.id.one_start_tv));
        assertTrue(((RadioButton) dialog.findViewById(R.id.time_rb_close)).isChecked());

        dialog.findViewById(R.id.female_speech_tv).performClick();
        dialog.findViewById(R.id.more_start_tv).performClick();
        dialog.findViewById(R.id.time_rb_30).performClick();
        ((SeekBar) dialog.findViewById(R.id.speed_sb)).setProgress(8);
        // The main looper is drained so posted events reach Events before the list is read;
        // setProgress(8) shows up as "source 8".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[speech_female, more_start, Timer 30, source 8]", events.got.toString());
        assertTrue(chosen(dialog, R.id.female_speech_tv));
        assertFalse(chosen(dialog, R.id.male_speech_tv));
        dialog.findViewById(R.id.close_rb_tv).performClick();
        assertTrue(dialog.isFinishing());
        // The dialog runs to destroy, so the next build is fresh and can only show what was
        // stored.
        first.pause().stop().destroy();

        // The list is cleared so that any event posted by the reopen alone would show.
        events.got.clear();
        BDTTsDialogActivity again = Robolectric.buildActivity(BDTTsDialogStyleOneActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", events.got.toString());
        assertTrue(((RadioButton) again.findViewById(R.id.time_rb_30)).isChecked());
        assertEquals(8, ((SeekBar) again.findViewById(R.id.speed_sb)).getProgress());
        assertTrue(chosen(again, R.id.more_start_tv));
        // The voice comes from attrs/baiDuSpeechType ("1", male, by default) on every open.
        assertTrue(chosen(again, R.id.male_speech_tv));
        EventUtil.getInstance().unregister(events);
    }
}
