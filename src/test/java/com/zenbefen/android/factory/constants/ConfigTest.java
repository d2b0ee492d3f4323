/*
 * Checks ConfigureUtils and the module helpers against two configs. The first is the config the
 * app ships, which is expected to be loaded already when the test starts. The second is a JSON
 * file written as main.json under Variable.CONFIG_PATH and loaded with initConfigData. From that
 * file, module data is looked up by uniqueid, colours fall back from module attrs to app attrs and
 * then to defaults, slash paths walk into nested maps, and API paths are joined to the server.
 */
package com.zenbefen.android.factory.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /**
     * A server; app attrs that include a map under the empty key; an app API group; one module
     * with its own attrs and APIs, one of them an absolute URL; and a module whose attrs and APIs
     * are empty.
     */
    private static final String CONFIG = "{\"server\":\"http://127.0.0.1:9\","
            + "\"attrs\":{\"navBarBackground\":\"#00ff00\",\"menuHeight\":\"44.5\",\"x\":\"one\",\"\":{\"x\":\"two\"}},"
            + "\"api\":{\"userInfo\":{\"m_login\":\"/userInfo/m_login?a=login\"}},"
            + "\"module\":[{\"uniqueid\":\"search\",\"name\":\"Search\",\"native_ui\":\"Search\","
            + "\"attrs\":{\"navBarBackground\":\"#0000ff\",\"search_placeholder\":\"kw\"},"
            + "\"api\":{\"search_type\":\"/search/type\",\"textsearch\":\"http://other/t\"}},"
            + "{\"uniqueid\":\"plain\",\"attrs\":{},\"api\":{}}]}";

    @Test
    public void startReadsTheShippedConfig() {
        // These values come from the shipped config, not from CONFIG.
        assertEquals("http://127.0.0.1:8089", ConfigureUtils.config_map.get(ConfigureUtils.SERVER));
        assertEquals("Chinese", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/appLanguage", ""));
        // decodeJosn returns this JSON unchanged, and toMap returns an empty map for text that is
        // not JSON.
        assertEquals(ConfigureUtils.decodeJosn("{\"a\":1}"), "{\"a\":1}");
        assertTrue(ConfigureUtils.toMap("not json").isEmpty());
    }

    @Test
    public void downloadedConfigServesAppAndModuleData() throws Exception {
        new File(Variable.CONFIG_PATH).mkdirs();
        try (FileWriter out = new FileWriter(new File(Variable.CONFIG_PATH, "main.json"))) {
            out.write(CONFIG);
        }
        ConfigureUtils.initConfigData();
        Map<String, String> search = ConfigureUtils.getModuleData("search");
        Map<String, String> plain = ConfigureUtils.getModuleData("plain");

        assertEquals("Search", search.get(ModuleData.Name));
        // Colours come back as ARGB ints with full alpha, so #0000ff becomes 0xff0000ff. The plain
        // module has no navBarBackground, so the app's #00ff00 is used.
        assertEquals(0xff0000ff, ModuleData.getNavBarBackground(search));
        assertEquals(0xff00ff00, ModuleData.getNavBarBackground(plain));
        // No title colour is set anywhere, so the result is white; the button colour falls back to
        // the default that is passed in.
        assertEquals(0xffffffff, ModuleData.getNavBarTitleColor(plain));
        assertEquals(0xff448aff, ModuleData.getButtonBgColor(plain, "#448aff"));
        // A menuHeight of 44.5 comes back as 44, and the plain module gets a column height of 35.
        assertEquals(44, ModuleData.getMenuHeight());
        assertEquals(35, ModuleData.getColumnHeight(plain));
        assertEquals("one", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/x", ""));
        // An empty path segment selects the map under the empty key. A path that goes through a
        // plain string value yields the default d.
        assertEquals("two", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs//x", ""));
        assertEquals("d", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/x/y", "d"));

        // A relative API path gets the server prefixed, an absolute one is kept as it is, and a
        // missing one is empty.
        assertEquals("http://127.0.0.1:9/search/type", SearchApi.getSearchType(search));
        assertEquals("http://other/t", SearchApi.getSearchText(search));
        assertEquals("", SearchApi.getSearchList(search));
        assertEquals("kw", SearchConstants.getSearcheEdittextHint(search, "hint"));
        // When the module has no search_placeholder, the passed-in hint is returned.
        assertEquals("hint", SearchConstants.getSearcheEdittextHint(plain, "hint"));
        assertEquals("http://127.0.0.1:9/userInfo/m_login?a=login",
                ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login"));
    }
}
