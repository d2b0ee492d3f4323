package com.zenbefen.android.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.util.Go2Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host part (not a test: Surefire's default set leaves it out). Robolectric
 * builds MainApplication from the manifest; this starts the launcher as Android would, prints the
 * texts on its screen and writes the screen to target/screen.png. With -Dlink=sign/Page?k=v it
 * opens that link from the home as Go2Util does, and shows the page that it opens instead (the
 * home when the app holds no such page).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // The device's player has the media: every source is a one-minute video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The app's delayed init (100 ms after its start: the font, the network client) runs
        // before the launcher's screen, as behind the larger app's splash screen; a screen built
        // earlier keeps the system font.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Context app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent starts the same activity that the launcher would.
        Activity activity = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // With no -Dlink given, the home screen is shown.
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            Go2Util.goTo(activity, "", link, "", null);
            // Null when Go2Util found no page for the link and started nothing.
            Intent page = shadowOf(activity).getNextStartedActivity();
            System.out.println(page == null ? "link " + link + ": the app holds no such page" : "link " + link);
            if (page != null) {
                activity = Robolectric.buildActivity(Class.forName(page.getComponent().getClassName())
                        .asSubclass(Activity.class), page).setup().get();
            }
        }
        // One second of looper time lets delayed loads and animations settle before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Needs the decor view laid out, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, even if its children are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
