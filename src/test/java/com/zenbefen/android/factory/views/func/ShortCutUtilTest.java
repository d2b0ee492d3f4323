/*
 * Loads the shortcut module list from a local stub API server, then loads it again after the
 * server has stopped, and expects identical results both times, so the second load must come from
 * a cache. The server URL is written into ConfigureUtils.config_map first, and icon paths are
 * expected to be prefixed with it. The second list then feeds the drop-down popup, whose rows and
 * click behaviour are checked.
 */
package com.zenbefen.android.factory.views.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.ModWeatherStyle1PagerFragment;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ShortCutUtilTest {

    @Test
    public void theModulesComeFromTheServerOrItsCacheAndARowOfTheDropDownOpensItsLink() throws Exception {
        ApiServer server = new ApiServer(new File("stubs/server/data.json"));
        // Port 0 lets the server pick a free port, which port() reads back to build the URL.
        server.start(0);
        String serverUrl = "http://127.0.0.1:" + server.port();
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, serverUrl);
        Activity host = Robolectric.setupActivity(Activity.class);
        List<ArrayList<ModuleBean>> loads = new ArrayList<>();
        ShortCutUtil.getShortCutData(host, loads::add);
        Await.until(() -> loads.size() == 1);
        // Stopping the server before the second load means that load cannot reach the network.
        server.stop();
        ShortCutUtil.getShortCutData(host, loads::add);
        Await.until(() -> loads.size() == 2);
        for (ArrayList<ModuleBean> modules : loads) {
            assertEquals(3, modules.size());
            assertEquals("Weather", modules.get(1).getName());
            // The icon's relative path is resolved against the configured server URL.
            assertEquals(serverUrl + "/images/weather_sunny.png", modules.get(1).getIcon());
        }

        IShortCutView popup = ShortCutUtil.getShortCutView(host, "2");
        popup.setShortMouleList(loads.get(1));
        popup.showPopwindow(host.getWindow().getDecorView());
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.list_layout);
        assertEquals(3, list.getAdapter().getCount());
        // Builds the row for the third module; its text is expected to be "Beijing weather".
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Beijing weather", ((TextView) row.findViewById(R.id.text)).getText().toString());
        row.performClick();
        // The click starts an activity whose extras name the fragment class under Go2Util.FRAGMENT
        // and carry the city in the EXTRA bundle. The popup is then expected to have closed.
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ModWeatherStyle1PagerFragment.class.getName(), page.getStringExtra(Go2Util.FRAGMENT));
        assertEquals("Beijing", page.getBundleExtra(Go2Util.EXTRA).getString("city"));
        assertFalse(popup.isShowing());
    }
}
