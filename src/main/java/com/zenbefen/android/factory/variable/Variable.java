package com.zenbefen.android.factory.variable;

/**
 * App-wide settings and state, set at start-up and read everywhere.
 */
public class Variable {

    /**
     * These are plain statics: each reads its default here until start-up writes it. String
     * settings start as "", not null.
     */
    public static boolean IS_DEBUG = false;
    public static boolean HAS_NEW_FONT = false;
    public static String APP_PROPERT = "";
    public static String PACKAGE_NAME = "";

    public static String APP_LANGUAGE = "";
    /** The app's id among the apps that share one platform; stored with the chosen language. */
    public static String MULTI_APP_ID = "";
    /** Where the downloaded config is unzipped (set by BaseApplication, under the app's files). */
    public static String CONFIG_PATH = "";
    public static boolean OPEN_PRIVACY_UPLOAD = false;
    public static String ANDROID_ID = "";
    public static String ANDROID_KEY = "";
    public static String APP_VERSION_NAME = "";
    public static String APP_ID = "";
    public static String APP_NAME = "";
    public static String CUSTOMER_ID = "";
    public static String CUSTOMER_KEY = "";
    public static String GETUI_INSTALLATIONID = "";
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_USER_ID = "";
    public static String MIX8_CITY_NAME = "";
    public static String LOCATION_CITY_NAME = "";
    public static String CITY_NAME = "";
    /**
     * Longitude and latitude are kept as text and are "" by default, so they must be checked
     * before parsing.
     */
    public static String LNG = "";
    public static String LAT = "";
    /** The display's size in pixels, set by the base screens. */
    public static int WIDTH = 0;
    /**
     * Width and height read 0 until a base screen sets them, so sizes taken from them before that
     * are 0.
     */
    public static int HEIGHT = 0;
    /** 1: pages open and close with the transfer animations of ActivityTransferUtil. */
    public static int openTranslationAnimation = 0;
    /** The status bar's and the virtual navigation bar's heights in px, which the media float window keeps clear of (no screen measures them here: 0). */
    public static int BARHEIGHT = 0;
    public static int VIRTUAL_HEIGHT = 0;

    /** The site's default share page address ("" when items are shared by their own links). */
    public static String SHARE_Default_Link = "";
    /** Put before the brief and after the title of a share that names its author. */
    public static String briefPrefix = "";
    public static String titlePostfix = "";
    /** The pull-to-refresh style of the lists (config attrs/HGRefreshStyle), see XListView. */
    public static String HGRefreshStyle = "";
    /** Whether the pull-to-refresh headers show the pull-down ad, the picture at PULL_DOWN_AD. */
    public static boolean HAS_REFRESH_AD = false;
    public static String PULL_DOWN_AD = "";

    /** The settings key: whether the member has sorted the columns himself (ColumnSortUtil). */
    public static String SortEd = "column_sort_edited";
    /** The folder of the part files of chunked uploads (set by BaseApplication, in the app's cache). */
    public static String FILE_PATH = "";
    /** True while SingleFileUploadService has work. */
    public static boolean IsSingleUploading = false;

    /** The app's id at DingTalk (its share SDK's app id). */
    public static String DINGTALK_APP_ID = "";

    /** The package of the components that CompUtil loads by name (column bars and the others). */
    public static String COMP_PACKAGE_NAME = "com.zenbefen.android.factory.comp.";
    /** The id of the recommended-reading column, whose tab opens the MAgent page ("" = none). */
    public static String MAGENT_RECOMMENT_ID = "";
    /** The link shared for an item that has none of its own (none is configured here: ""). */
    public static String SHARE_URL_DEFAULT = "";

    /** The app's main colour (config attrs/colorScheme; set by BaseApplication). */
    public static int MAIN_COLOR = 0xFF3366CC;
    /** Whether ad taps go to the ad service (no ad service here). */
    public static boolean IS_OPEN_ADHUB = false;
    /** Whether registering asks for an invitation code on a next step (none here: false). */
    public static boolean HAS_INVITATIONCODE = false;
    /** "1" when the signed-in member has a password ("" while unknown). */
    public static String IS_EXIST_PASSWORD = "";
}
