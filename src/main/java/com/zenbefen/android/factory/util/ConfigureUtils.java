package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.file.FileHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's config (main.json): the backend's address ("server"), the app's attrs, its api map
 * and its modules, each module with its sign ("uniqueid"), name, module id ("module_id"), main
 * page ("native_ui"), attrs and api. A map here
 * holds one JSON object's keys, with nested objects and lists as their JSON text; a path such as
 * "attrs/navBarBackground" walks into them, one key per "/" (so "attrs//x" asks for key "" of
 * attrs, then its "x").
 */
public class ConfigureUtils {

    public static final String CONFIG_NAME = "main.json";
    public static final String MODULES = "module";
    public static final String SERVER = "server";

    /**
     * initConfigData replaces these maps whole rather than changing them, so a reader holding an
     * old map keeps the old config.
     */
    public static Map<String, String> config_map = new LinkedHashMap<>();
    public static Map<String, String> api_map = new LinkedHashMap<>();
    private static Map<String, Map<String, String>> module_map = new LinkedHashMap<>();

    /**
     * The config ships and downloads as plain JSON, handed on unchanged.
     */
    public static String decodeJosn(String config) {
        return config;
    }

    /**
     * The JSON object's keys and values; empty for null, "" or text that is no JSON object.
     */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // JSON null becomes null. Nested objects and lists become their JSON text, and the
                // number 12 becomes "12".
                map.put(key, object.isNull(key) ? null : object.get(key).toString());
            }
        } catch (Exception e) {
            // A partly read map is cleared, so bad JSON gives an empty map, never half of one.
            map.clear();
        }
        return map;
    }

    /**
     * Loads the config that WriteConfigures downloaded to Variable.CONFIG_PATH, else the one that
     * ships in the assets (android/main.json).
     */
    public static void initConfigData() {
        String config = FileHelper.readFile(new File(Variable.CONFIG_PATH, CONFIG_NAME));
        // A downloaded file counts only when it parses into at least one key; otherwise the asset
        // is used. Without a context the config is empty.
        if (TextUtils.isEmpty(config) || toMap(decodeJosn(config)).isEmpty()) {
            Context context = CoreUtils.getContext();
            config = context == null ? "" : FileHelper.readAssetFile(context, "android/" + CONFIG_NAME);
        }
        Map<String, String> configMap = toMap(decodeJosn(config));
        Map<String, Map<String, String>> modules = new LinkedHashMap<>();
        try {
            // With no "module" key, the null text throws here and leaves the modules empty.
            JSONArray list = new JSONArray(configMap.get(MODULES));
            for (int i = 0; i < list.length(); i++) {
                Map<String, String> module = toMap(list.getJSONObject(i).toString());
                // A later module with the same sign replaces the earlier one but keeps the earlier
                // one's place in the order.
                modules.put(module.get(ModuleData.Sign), module);
            }
        } catch (Exception e) {
            // a config without modules
        }
        // Assigned only after all parsing, so readers never see half-built maps.
        config_map = configMap;
        api_map = toMap(configMap.get(ModuleData.API));
        // Reassigned because its initializer took the empty api map that existed at class load.
        baseset_map = api_map;
        module_map = modules;
    }

    /**
     * The module's data (its sign, name, attrs, api ...) by its sign; empty for an unknown sign.
     */
    public static Map<String, String> getModuleData(String sign) {
        Map<String, String> module = module_map.get(sign);
        // An unknown sign gets a new empty map each time, so writes to it are lost. A known sign
        // gets the stored map itself.
        return module == null ? new LinkedHashMap<String, String>() : module;
    }

    /**
     * The value at the path, or the default when the map has none (or an empty one).
     */
    public static String getMultiValue(Map<String, String> map, String path, String defaultValue) {
        if (map == null || path == null) {
            return defaultValue;
        }
        // The -1 keeps empty parts, so "attrs/" splits into "attrs" and "".
        String[] keys = path.split("/", -1);
        String value = map.get(keys[0]);
        try {
            for (int i = 1; i < keys.length && value != null; i++) {
                JSONObject object = new JSONObject(value);
                // A step into a value that is not an object throws and gives the default.
                // {"attrs":"{\"navBarBackground\":\"#fff\"}"} with "attrs/navBarBackground" gives
                // "#fff".
                value = object.isNull(keys[i]) ? null : object.get(keys[i]).toString();
            }
        } catch (Exception e) {
            value = null;
        }
        // An empty value also gives the default.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * The whole number at the path (a decimal is cut), or the default.
     */
    public static int getMultiNum(Map<String, String> map, String path, int defaultValue) {
        try {
            // Parsed as a double, so "12.7" gives 12. Text that is not a number gives the default.
            return (int) Double.parseDouble(getMultiValue(map, path, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The colour at the path, or the default colour.
     */
    public static int getMultiColor(Map<String, String> map, String path, String defaultColor) {
        // The default is used only when the value is missing. A malformed value still throws.
        return ColorUtil.getColor(getMultiValue(map, path, defaultColor));
    }

    /**
     * The URL named in the map: under the map's "api" when it has one (a module's data), else in
     * the map itself (the app's api_map). "" when none is set. A URL that starts with "/" is on
     * the config's "server" (the backend's address, a setting).
     */
    public static String getUrl(Map<String, String> map, String name) {
        // A module {"api":"{\"list\":\"/news/list\"}"} with the name "list" gives the server
        // followed by "/news/list".
        return getUrl(map != null && map.containsKey(ModuleData.API)
                ? getMultiValue(map, ModuleData.API + "/" + name, "") : getMultiValue(map, name, ""));
    }

    /**
     * The prefix with the params as its query ("prefix?k=v&k2=v2", or "&..." after a prefix that
     * has a query already); the values go as they are.
     */
    public static String getUrl(String prefix, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return prefix;
        }
        StringBuilder url = new StringBuilder(prefix);
        // "a" becomes "a?k=v", "a?" becomes "a?k=v", and "a?x=1" becomes "a?x=1&k=v".
        String separator = !prefix.contains("?") ? "?" : prefix.endsWith("?") || prefix.endsWith("&") ? "" : "&";
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.append(separator).append(param.getKey()).append("=").append(param.getValue());
            separator = "&";
        }
        return url.toString();
    }

    /**
     * The config's modules by sign, in the config's order.
     */
    public static Map<String, Map<String, String>> getModules() {
        // The live map, replaced by the next initConfigData call.
        return module_map;
    }

    /**
     * The URL ready to request: one that starts with "/" is on the config's server.
     */
    public static String getUrl(String url) {
        if (url == null) {
            return "";
        }
        // Without a "server" value, the url comes back as it was, still starting with "/".
        return url.startsWith("/") ? getMultiValue(config_map, SERVER, "") + url : url;
    }

    /**
     * Whether the module is none of the home's tabs (its page then shows alone, with no tab bar
     * under it).
     */
    public static boolean isMoreModule(String sign) {
        // True for any sign the config does not list.
        return !module_map.containsKey(sign);
    }

    /** The app's base settings: its api map (app-wide URLs such as "hot_search"). */
    public static Map<String, String> baseset_map = api_map;

    /**
     * The colour of the text ("#rrggbb" or "#aarrggbb"); throws when it is none.
     */
    public static int parseColor(String color) {
        // Throws instead of falling back, so callers supply their own colour.
        return ColorUtil.getColor(color);
    }

    /**
     * The URL named in the map (as getUrl(map, name)) with the params as its query.
     */
    public static String getUrl(Map<String, String> map, String name, Map<String, String> params) {
        return getUrl(getUrl(map, name), params);
    }
}
