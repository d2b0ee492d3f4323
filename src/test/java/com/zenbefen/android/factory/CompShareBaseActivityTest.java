/*
 * Drives the share panel end to end under Robolectric. Each test starts a local ApiServer on
 * data.json, opens the home screen, taps the first short video row's share button and keeps the
 * Intent that tap starts. Tests then edit that Intent's extra bundle and build a fresh
 * CompShareBaseActivity from it for every tap, so each tap sees the latest flags. Outcomes are
 * read from the next started Intent, toasts, the clipboard, DDShareApiFactory.SENT, alert dialogs,
 * or the events a TestPageFragment screen records. Static state (config_map, SENT) is reset in
 * setup, and the activities and the server are closed after each test.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.picshare.CompPictureShare1Activity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.ApiServer;

/**
 * The share panel as a short video row's share button opens it (the home on the backend
 * stand-in), and each of its items.
 */
@RunWith(RobolectricTestRunner.class)
public class CompShareBaseActivityTest {

    /**
     * The first row's title, which the tests expect back as the shared title, the report page's
     * content_title and the picture page's title.
     */
    private static final String TITLE = "Morning at the harbour";
    private ApiServer server;
    /**
     * The row's page URL as the panel should share it; built in setup from the server's port, so
     * it differs from run to run.
     */
    private String link;
    private ActivityController<MainActivity> home;
    private ActivityController<MainActivity> screen;
    private Intent share;
    /**
     * The most recent panel built by tap(); each tap replaces it.
     */
    private CompShareBaseActivity panel;

    @Before
    public void openTheRowsShare() throws Exception {
        server = new ApiServer(new File("stubs/server/data.json"));
        // Port 0 lets the server pick a free port, read back by port().
        server.start(0);
        String serverUrl = "http://127.0.0.1:" + server.port();
        link = serverUrl + "/pages/video/101.html?_hgOutLink=vod/VideoDetail&id=101";
        // Points the app at the local server, so the home list loads the rows from data.json.
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, serverUrl);
        // Sets a report link, whose query later shows up as kind=report, and a
        // needLoginBeforeSharingPic flag of "1". That flag makes Picture ask for sign-in until the
        // picture test replaces attrs with "{}".
        ConfigureUtils.config_map.put("attrs", "{\"newReportLink\":\"shortvideo/TestPage?kind=report\","
                + "\"\":{\"needLoginBeforeSharingPic\":\"1\"}}");
        // Robolectric's MediaPlayer needs media info for each source; this gives any source a
        // 60000 ms duration so the rows' players can load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // SENT is static and outlives a test; clearing it lets the DingTalk test read its own
        // sends at index 0 and 1.
        DDShareApiFactory.SENT.clear();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        SmartRecyclerViewLayout list = (SmartRecyclerViewLayout) home.get().findViewById(
                com.zenbefen.android.factory.modshortvideostyle6.R.id.short_recycler_view_layout);
        // Waits for the server rows to arrive; the lookup of row 0 below needs at least one item.
        Await.until(() -> list.getAdapter().getAdapterItemCount() > 0);
        // One more simulated second lets posted layout work run, so findViewByPosition(0) returns
        // a laid-out row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getLayoutManager().findViewByPosition(0)
                .findViewById(com.zenbefen.android.factory.modshortvideostyle6.R.id.rl_share).performClick();
        // The share button's intent is kept; every panel in the tests is built from it.
        share = started(home.get());
        assertEquals(CompShareBaseActivity.class.getName(), share.getComponent().getClassName());
    }

    @After
    public void close() {
        home.pause().stop().destroy();
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    private static Intent started(Activity activity) {
        // Pops the next intent the activity started; null when it started none, as the Picture
        // sign-in case asserts.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Bundle extra() {
        // The bundle sits inside share, so puts and removes made here reach every panel built from
        // share afterwards.
        return share.getBundleExtra(Go2Util.EXTRA);
    }

    /** Opens a panel on the row's share and taps the item of that name. */
    private void tap(String name) {
        // A fresh panel per tap, so a test can tap again after the last panel finished and after
        // changing extra().
        panel = Robolectric.buildActivity(CompShareBaseActivity.class, share).setup().get();
        GridView grid = (GridView) panel.findViewById(R.id.comp_share_grid);
        // Lets the grid adapter fill and lay out before its items are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getCount(); i++) {
            if (((IShare) grid.getItemAtPosition(i)).getFuncName().equals(name)) {
                // Clicks the child at the same index as the position, which holds while every item
                // is laid out with no scrolling.
                grid.performItemClick(grid.getChildAt(i), i, i);
                // Runs what the click posted, so toasts, dialogs, started intents and events are
                // in place when tap returns.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails when the current flags left the item out, rather than tapping nothing.
        throw new AssertionError("no item " + name);
    }

    /** A live screen of the row's sign (the test page), which keeps the events it gets. */
    private TestPageFragment screenOfTheSign() {
        // Opens the test page from the home screen; its intent is the next one home started.
        Go2Util.goTo(home.get(), "", "shortvideo/TestPage", "", null);
        // Kept in the screen field so close() tears it down.
        screen = Robolectric.buildActivity(MainActivity.class, started(home.get())).setup();
        // The page's first fragment, whose events list records what the panel posts while it
        // lives.
        return (TestPageFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void thePanelShowsTheItemsThatTheRowsBundleAsksFor() {
        // The row names shortvideo as its sign.
        assertEquals("shortvideo", extra().getString("sign"));
        panel = Robolectric.buildActivity(CompShareBaseActivity.class, share).setup().get();
        GridView grid = (GridView) panel.findViewById(R.id.comp_share_grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((IShare) grid.getItemAtPosition(i)).getFuncName());
        }
        // Ten items in this fixed order under the setup's bundle and attrs.
        assertEquals("[DingTalk, Email, LINE, Facebook, Picture, Copy link, Night mode, Font size, Brightness, Report]",
                names.toString());
        // Position 2 is LINE, so its icon must come from share_icon_line.
        assertEquals(R.drawable.share_icon_line, shadowOf(((ImageView) grid.getChildAt(2)
                .findViewById(R.id.comp_share_item_icon)).getDrawable()).getCreatedFromResId());

        extra().putString("show_other_menu", "1");
        extra().putBoolean("showCopyLink", false);
        extra().putBoolean("showCollection", true);
        extra().remove("newReportLink");
        // CompShareXXActivity is built from the same edited intent and lays the list out in one
        // column.
        CompShareXXActivity list = Robolectric.buildActivity(CompShareXXActivity.class, share).setup().get();
        grid = (GridView) list.findViewById(R.id.comp_share_grid);
        assertEquals(1, grid.getNumColumns());
        // Trace: dropping Copy link moves the items after Picture up one, so Collect takes
        // position 5. Night mode, Font size and Brightness follow at 6 to 8, Delete from the other
        // menu at 9 and Report at 10, giving 11 items against the default 10.
        assertEquals("Collect", ((IShare) grid.getItemAtPosition(5)).getFuncName());
        assertEquals("Delete", ((IShare) grid.getItemAtPosition(9)).getFuncName());
        assertEquals("Report", ((IShare) grid.getItemAtPosition(10)).getFuncName());
        assertEquals(11, grid.getCount());
        // Cancel finishes the panel without running any item.
        list.findViewById(R.id.comp_share_cancel).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboard() {
        tap("Copy link");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the row's full page link, query string included.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void readerSettingsAndCollectReachALiveScreenOfTheSign() {
        // Opened before tapping, so the screen is alive to record the events of all four items.
        TestPageFragment screen = screenOfTheSign();
        // Adds Collect, which the default bundle leaves out.
        extra().putBoolean("showCollection", true);
        for (String name : new String[]{"Night mode", "Font size", "Brightness", "Collect"}) {
            tap(name);
            assertTrue(name, panel.isFinishing());
        }
        // Four taps yield five events: one each for night mode, font and brightness, and two for
        // Collect.
        assertEquals("news_change_nightmode:false", screen.events.get(0));
        assertEquals("share_action_change_font:", screen.events.get(1));
        assertEquals(home.get().toString() + ":", screen.events.get(2));
        // Collect carries the row's id, 101, the same id as in link.
        assertEquals("share_action_collect:101", screen.events.get(3));
        // The second Collect event holds a whole Bundle.
        assertTrue(screen.events.get(4).startsWith("share_list_action_collect:Bundle"));
    }

    @Test
    public void deleteAsksFirstAndOnlyOkPostsTheEvent() {
        TestPageFragment screen = screenOfTheSign();
        extra().putString("show_other_menu", "1");
        tap("Delete");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Delete this content?", shadowOf(dialog).getMessage().toString());
        // The negative button closes the panel and posts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isFinishing());
        assertTrue(screen.events.isEmpty());

        // A second panel, because the first one finished; Delete still shows since show_other_menu
        // stays in the bundle.
        tap("Delete");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one delete event, with an empty payload, after OK.
        assertEquals("[contribute6_delete:]", screen.events.toString());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void reportOpensTheReportLinkOrPostsTheReportEvent() {
        // While newReportLink is in the bundle, Report opens that link as a page and posts no
        // event.
        tap("Report");
        Intent report = started(panel);
        // The route shortvideo/TestPage resolves to TestPageFragment, and its query kind=report
        // lands in the page's bundle next to the row's title and id.
        assertEquals(TestPageFragment.class.getName(), report.getStringExtra(Go2Util.FRAGMENT));
        Bundle page = report.getBundleExtra(Go2Util.EXTRA);
        assertEquals("report", page.getString("kind"));
        assertEquals(TITLE, page.getString("content_title"));
        assertEquals("101", page.getString("id"));
        assertTrue(panel.isFinishing());

        TestPageFragment screen = screenOfTheSign();
        // Without the link, and with show_other_menu and a report_id of 9, Report posts to the
        // live screen instead.
        extra().remove("newReportLink");
        extra().putString("show_other_menu", "1");
        extra().putString("report_id", "9");
        tap("Report");
        // "contribute6_report:Bundle" is 25 characters long, so this checks the action name and a
        // Bundle payload; the payload's text must show id=9.
        assertEquals("contribute6_report:Bundle", screen.events.get(0).substring(0, 25));
        assertTrue(screen.events.get(0).contains("id=9"));
    }

    @Test
    public void dingTalkAbsentAsksToInstallItAndPresentGetsTheWebPage() {
        // No DingTalk package is installed yet, so the tap only toasts and closes.
        tap("DingTalk");
        assertEquals("Please install DingTalk first", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isFinishing());
        assertTrue(DDShareApiFactory.SENT.isEmpty());

        PackageInfo dingTalk = new PackageInfo();
        // Registering a package under DD_PACKAGE is enough for the panel to treat DingTalk as
        // installed.
        dingTalk.packageName = DDShareApiFactory.DD_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(dingTalk);
        tap("DingTalk");
        DDMediaMessage message = DDShareApiFactory.SENT.get(0).mMediaMessage;
        assertEquals(link, ((DDWebpageMessage) message.mMediaObject).mUrl);
        assertEquals(TITLE, message.mTitle);
        assertEquals(extra().getString("content"), message.mContent);
        assertEquals(extra().getString("pic_url"), message.mThumbUrl);
        // Unlike the other outcomes, a sent message leaves the panel open.
        assertFalse(panel.isFinishing());

        // Without pic_url the thumbnail goes as bytes: more than 0 and at most 32 * 1024 = 32768
        // of them.
        extra().remove("pic_url");
        tap("DingTalk");
        message = DDShareApiFactory.SENT.get(1).mMediaMessage;
        assertTrue(message.mThumbData.length > 0 && message.mThumbData.length <= 32 * 1024);
    }

    @Test
    public void emailOpensTheMailChooser() {
        tap("Email");
        // Mail goes through a chooser that wraps the real intent.
        Intent chooser = started(panel);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Share", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the title, the content and the link on three lines.
        assertEquals(TITLE + "\n" + extra().getString("content") + "\n" + link, mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(panel.isFinishing());
    }

    @Test
    public void lineGetsTheTextOrTheCheckToastWithoutTheApp() throws Exception {
        tap("LINE");
        String text = TITLE + "\n" + extra().getString("content") + "\n" + link;
        assertEquals("line://msg/text/" + URLEncoder.encode(text, "UTF-8"), started(panel).getDataString());
        assertTrue(panel.isFinishing());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity handles, so this tap takes the panel's no-app path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap("LINE");
        assertEquals("Please install LINE first", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void facebookGetsTheLinkAndTitle() {
        tap("Facebook");
        Intent facebook = started(panel);
        // Aimed at one package rather than a chooser, with the link as the text and the title as
        // the subject.
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(link, facebook.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(TITLE, facebook.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(panel.isFinishing());
    }

    @Test
    public void pictureShareShowsThePictureWithTheLinksQrCodeOrAsksToSignIn() throws Exception {
        Listener listener = new Listener();
        // Registered only around the tap, so events holds just what this Picture tap posted.
        EventUtil.getInstance().register(listener);
        tap("Picture");
        EventUtil.getInstance().unregister(listener);
        // The needLoginBeforeSharingPic flag from setup makes Picture post the go-login event and
        // start nothing.
        assertTrue(EventUtil.isEvent(listener.events.get(0), "eventActionGoLogin", null));
        assertNull(started(panel));
        assertTrue(panel.isFinishing());

        // Empty attrs drop the flag, so Picture now opens the picture page.
        ConfigureUtils.config_map.put("attrs", "{}");
        tap("Picture");
        Intent picture = started(panel);
        assertEquals(CompPictureShare1Activity.class.getName(), picture.getComponent().getClassName());
        // Robolectric only records started intents, so the picture page is built here from the
        // recorded one.
        Activity page = Robolectric.buildActivity(CompPictureShare1Activity.class, picture).setup().get();
        assertEquals(TITLE, ((TextView) page.findViewById(R.id.comp_picture_share_title)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.comp_picture_share_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Feeds the QR image's pixels to ZXing to prove it encodes the link.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // PURE_BARCODE tells the reader the image holds only the code, so it skips locating it.
        assertEquals(link, new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());
    }

    /**
     * Receiver for EventUtil; onEventMainThread collects each EventBean posted while it is
     * registered.
     */
    public static class Listener {
        final List<EventBean> events = new ArrayList<>();

        public void onEventMainThread(EventBean event) {
            events.add(event);
        }
    }
}
