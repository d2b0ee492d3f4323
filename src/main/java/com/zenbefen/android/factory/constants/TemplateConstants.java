/*
 * Holds the app-wide template configuration key names as public static final String constants,
 * with no methods or state of its own. Each value is a key into a template attribute map;
 * UserCenterModuleData passes moduleNavTitleColor and navBarBackground to
 * ConfigureUtils.getMultiValue together with a Map<String, String>. Most keys carry the "attrs/"
 * prefix, some have no prefix and a few start with "attrs//", so the exact string decides which
 * entry is read, not the constant's name. Because every value is a compile-time constant, Java
 * copies it into each class that uses it, so a changed value only takes effect once the classes
 * that use it are recompiled.
 */
package com.zenbefen.android.factory.constants;

/**
 * app全局统一的模板配置名称，具体到某个模板的配置在各业务自己的xml文件中新增
 */

public class TemplateConstants {

    /**
     * Has no "attrs/" prefix, so it is looked up under the bare string; writing
     * "attrs/ui_uniqueid" would address a different entry.
     */
    public final static String ui_uniqueid = "ui_uniqueid";    //文章详情（WebView部分）
    @Deprecated
    public final static String hasScreenProjectionFunction = "hasScreenProjectionFunction"; //控制投屏按钮是否展示
    public final static String newsDetailVideoCache = "attrs/newsDetailVideoCache"; //控制整个项目中播放类型为新闻时候是否进行缓存的参数，1代表开启，0代表关闭
    public final static String textDetailsDatabaseCacheTime = "textDetailsDatabaseCacheTime";//文章详情缓存内容时间,单位分钟
    public final static String ENABLE_WEB_VIEW_CACHE = "attrs/enableWebViewCache";
    public final static String contentDetailStyle = "attrs/contentDetailStyle";

    /**
     * 动态资讯播放条配置
     */
    public final static String controlOnLockScreen = "attrs/controlOnLockScreen"; //控制后台锁屏播放控制控制条是否显示，true 显示，false 不显示

    /**
     * The key spells it "webViewStyle" with an uppercase V while the constant is all lowercase;
     * map lookups compare the string value, so the key's casing is what matters.
     */
    public final static String webviewstyle = "attrs/webViewStyle";
    public final static String webviewDownRefresh = "attrs/webviewDownRefresh";

    public static final String playerViewHeaders = "attrs/playerViewHeaders"; //新闻内页增加访问接口Header

    /**
     * Bare key without the "attrs/" prefix, unlike the display keys around it.
     */
    public static final String userTemplateSet = "userTemplateSet";
    @Deprecated
    public static final String left_menu_url = "left_menu_url";
    @Deprecated
    public static final String showMenuNavigate = "show_menu_navigate";

    /**
     * 顶部字体
     */
    public final static String naviTitleSize = "attrs/naviTitleSize"; //目前只有导航样式2，在详情页设置
    public final static String systemWordSize = "attrs/systemWordSize"; //详情页设置
    public final static String webNavTextcolor = "attrs/webNavTextcolor"; //详情页设置,默认为系统黑色
    /**
     * The constant's name differs from its key "attrs/navBarTitleColor";
     * UserCenterModuleData.getFirstNavBarTitleColor reads this key and, with "#ffffff" as the
     * third argument, hands the result on to its "attrs/firstTitleColor" color lookup.
     */
    public final static String moduleNavTitleColor = "attrs/navBarTitleColor"; //详情页设置，默认为白色
    /**
     * Lookups go through the string "attrs/navCustomTitle", so searching the configuration for
     * "ACTIONBAR_TITLE" or "actionbar" finds nothing.
     */
    public final static String ACTIONBAR_TITLE_CONFIG = "attrs/navCustomTitle"; //导航栏自定义标题

    /**
     * 右上角分享
     */
    public final static String shareUrlPrefix = "attrs/share_url_prefix"; // 前缀
    public final static String share_label = "attrs/shareLabel";
    public final static String share_plant = "attrs/share_plant";

    /**
     * The key has two slashes after "attrs", so it does not equal
     * "attrs/needLoginBeforeSharingPic"; whatever writes or reads this entry has to use this exact
     * string, which is easiest by always going through this constant.
     */
    public final static String needLoginBeforeSharingPic = "attrs//needLoginBeforeSharingPic"; // 生成海报时是否需要先登录
    public final static String addSharePrefixforContent = "attrs/addSharePrefixforContent"; // 是否给分享内容添加前缀
    public final static String shareTypeForNew = "attrs/shareStyle"; // 分享样式


    public final static String subscribeSign = "attrs/subscribeSign"; // 是否启用栏目订阅功能

    /**
     * A separate key from shareTitleSuffix further down; the two strings differ, so each is
     * configured on its own.
     */
    public final static String shareTitleReplacementSuffix = "attrs/shareTitleReplacementSuffix";// 分享title替换类型，该字段为空则不替换

    public final static String share_column_num = "attrs/share_column_num";//   分享栏目（栏目id）

    /**
     * 左侧菜单
     */
    public final static String userCenterType = "attrs/UserCenterType"; // 默认为空，0原有样式，1左右切换，2会员体系的样式
    public final static String ListScroll2TopAction = "attrs/ListScroll2TopAction"; // 1表示新闻列表中，双击底部模块或者单击当前选中的底部模块时，滚动至顶部
    public final static String canShowQuickEntry = "attrs/canShowQuickEntry";//默认显示扫一扫，0代表不显示，1代表显示
    /**
     * After the prefix the key starts with an uppercase U, as "attrs/UserCenterType" does above;
     * map lookups on String keys are case-sensitive, so "attrs/userCenterSign" would not match.
     */
    public final static String USERCENTERSIGN = "attrs/UserCenterSign";//登录样式,默认为空，0为全屏登录activity，1为弹出登录页面，2为默认弹出登录页面，也可以弹出全屏登录页
    public final static String HAS_COMP_COLUMN_BAR_NESTED = "attrs/hasCompColumnBarNested";//true或空为嵌套展示，false为平铺展示
    public final static String auto_get_clipboard = "attrs/auto_get_clipboard";//是否需要自动获取剪贴板邀请码，true自动检索，false不自动检索
    /**
     * Another key with the "attrs//" double slash; keep that exact form when writing the matching
     * configuration entry.
     */
    public final static String uploadAacType="attrs//uploadAacType";//需要上传操作日志类型列表，空代表不上传
    public final static String isNeedDownloadVoiceZip = "attrs/isNeedDownloadVoiceZip";

    /**
     * Also uses the "attrs//" form, so a single-slash spelling of firstLoginAddIntegral addresses
     * a different entry.
     */
    public final static String firstLoginAddIntegral = "attrs//firstLoginAddIntegral";//是否首次登录后都不需要加积分：比如 可以按人头 来加积分

    /**
     * 频道刷新
     */

    public final static String clickTabRefresh = "attrs/isClickTabToRefresh";//点击频道Tab刷新
    public final static String refreshTabIndex = "attrs/refreshTabIndex";//点击指定频道刷新

    /**
     * Bare key with no "attrs/" prefix and an uppercase F, so it must be matched exactly as
     * written.
     */
    public final static String FeedbackType = "FeedbackType";//留言类型0：可选名称 1：不可选名称


    /**
     * 是否根据页上下滚动切换不同的栏目点击状态
     */
    public final static String homeTabClick = "attrs/homeTabClick";

    public final static String ad_style = "attrs/ad_style"; //广告样式选择，1为滚动样式，2位静止样式
    public final static String city_latitude = "attrs/city_latitude"; //定位城市经纬度
    public final static String city_longitude = "attrs/city_longitude";
    public final static String ad_logo_height = "attrs/ad_logo_height"; //自定义广告位中logo的高度

    public final static String navigationBarHeight = "attrs/navigationBarHeight"; //导航条的高度
    public final static String appJumpStyle = "attrs/appJumpStyle"; //外部应用跳转样式 1 跳转显示应用启动界面跳转失败显示跳转页面 2 快速跳转

    public final static String tabbarIsBlod = "attrs/tabbarIsBlod"; //底部Tab字体是否加粗
    public final static String tabbarMiddleItemIsEnlarged = "attrs/tabbarMiddleItemIsEnlarged"; //底部Tab中间项是否放大
    public final static String showTabbarPoint = "attrs/showTabbarPoint";
    public final static String heightWidthRatio = "attrs/heightWidthRatio";//高宽比

    /**
     * Its key is "attrs//openTextFont" with two slashes, while UserCenterModuleData.openTextFont
     * is "attrs/openTextFont"; the two constants share a name but read different entries, so the
     * import decides which one a caller gets.
     */
    public final static String openTextFont = "attrs//openTextFont";//开启新闻正文区域字体大小调整
    /**
     * Uses the "attrs//" double-slash form like openTextFont just above.
     */
    public final static String openCancelLike = "attrs//openCancelLike";//开启取消点赞功能
    /**
     * 图片分享
     */
    public final static String PIC_SHARE_SUBJECT = "attrs/picShareSubject";
    public final static String PIC_SHARE_STYLE = "attrs/picShareStyle";
    public final static String PIC_SHARE_COMPANY = "attrs/picShareCompany";
    public final static String isOpenPicShare = "attrs/isOpenPicShare";
    public final static String isClosePicShare = "attrs/isClosePicShare";
    /**
     * The key "attrs/shareTitleSuffix" differs from shareTitleReplacementSuffix's key, so the two
     * values are configured independently.
     */
    public final static String shareTitleSuffix = "attrs/shareTitleSuffix";

    //开放个性化栏目选择，推荐作用
    public final static String openInterestRecommend = "attrs/openInterestRecommend";

    /**
     * Bare key; an "attrs/" spelling of drawerLeftListItemHight would be a different entry.
     */
    public final static String drawerLeftListItemHight = "drawerLeftListItemHight";

    /**
     * 是否支持收藏
     */
    public final static String spotIsSupportCollect = "attrs/spotIsSupportCollect";

    /**
     * 公共属性
     */
    @Deprecated
    public final static String moduleListTopDistance = "moduleListTopDistance";    //模块和渐变色的距离
    /**
     * The key writes "line" in lowercase ("moduleSeparatorlineColor") although the constant says
     * "Line"; lookups use the lowercase string.
     */
    @Deprecated
    public final static String moduleSeparatorLineColor = "moduleSeparatorlineColor";    //模块分割线颜色
    @Deprecated
    public final static String moduleSeparatorLineWidth = "moduleSeparatorlineWidth";    //模块分割线宽度
    /**
     * From here to messageType every key is bare except modularCustomizationLink, which alone
     * carries "attrs/".
     */
    public final static String userInfoHeight = "userInfoHeight";    //用户信息的高度
    public final static String showUserInfo = "showUserInfo";    //是否显示用户信息
    public final static String showDrawerShade = "showDrawerShade";    //是否显示左侧菜单的遮罩层
    public final static String mainModule = "mainModule";//主模块名称
    public final static String hasModuleCustomization = "hasModuleCustomization";    //模块自定义后是否显示模块自定义添加按钮
    public final static String modularCustomizationLink = "attrs/modularCustomizationLink"; //订阅列表跳转自定义页面
    public final static String showWeatherInfo = "showWeatherInfo";    	//是否显示天气信息
    public final static String showDraftNigthModeBtn = "showDraftNigthModeBtn";    		//是否显示草稿昼夜模式开关
    @Deprecated
    public final static String messageType = "messageType";

    public final static String weatherFontTextColor = "attrs/weatherFontTextColor"; //天气字体颜色选项

    /**
     * 右侧菜单属性
     */
    public final static String rightmenuTextNormalColor = "rightmenuTextNormalColor";
    @Deprecated
    public final static String menuCheckedColor = "menuCheckedColor";
    /**
     * Right-menu keys come in two forms: menuBackgroundColor, menuDividerColor, menuIconSize,
     * menuTextSize, menuTextNormalColor, menuTextPressColor, menuHeight, menuActualHeight and
     * menuDividerHeight are under "attrs/", while rightmenuTextNormalColor, menuCheckedColor,
     * menuItemHeight and the top, bottom, alpha and item entries are bare.
     */
    public final static String menuBackgroundColor = "attrs/menuBackgroundColor";    //右滑界面背景色
    public final static String menuDividerColor = "attrs/menuDividerColor";    //分割线颜色
    public final static String menuIconSize = "attrs/menuIconSize";    //顶部图标大小
    public final static String menuTextSize = "attrs/menuTextSize";    //文字大小
    /**
     * "attrs/menuTextNormalColor" and the bare "rightmenuTextNormalColor" are separate keys, so
     * setting one does not set the other.
     */
    public final static String menuTextNormalColor = "attrs/menuTextNormalColor";    //文字颜色
    public final static String menuTextPressColor = "attrs/menuTextPressColor";    //按钮点击色
    public final static String menuHeight = "attrs/menuHeight";    //总高度
    public final static String menuActualHeight = "attrs/menuActualHeight";    //实际高度
    public final static String menuItemHeight = "menuItemHeight";    //模块高度
    public final static String menuDividerHeight = "attrs/menuDividerHeight";    //底部分类条高度
    public final static String menuTopBgColor = "menuTopBgColor";
    public final static String menuTopHeight = "menuTopHeight";
    public final static String menuBottomBgColor = "menuBottomBgColor";
    public final static String menuBottomHeight = "menuBottomHeight";
    /**
     * This alpha key is bare while the color it goes with, menuBackgroundColor, is under "attrs/",
     * so the pair is written under two different key forms.
     */
    public final static String menuBackgroundColorAlpha = "menuBackgroundColorAlpha";    //右滑界面背景色的透明度
    public final static String menuTopBgColorAlpha = "menuTopBgColorAlpha";
    public final static String menuBottomBgColorAlpha = "menuBottomBgColorAlpha";
    public final static String menuItemBgNormalColor = "menuItemBgNormalColor";    //右滑模块的背景色
    public final static String menuItemBgPressColor = "menuItemBgPressColor";    //右滑模块按下时的背景色
    public final static String menuItemBgNormalAlpha = "menuItemBgNormalAlpha";    //右滑模块背景色的透明度
    public final static String menuItemBgPressAlpha = "menuItemBgPressAlpha";    //右滑模块按下时背景色的透明度

    /**
     * 上传进度条其他属性
     */
    public final static String exitType = "attrs/exitType";    //退出发布时候弹框类型
    /**
     * The key is all lowercase ("tabmoduleselectcolor") even though the constant uses camel case.
     */
    public final static String tabModuleSelectColor = "attrs/tabmoduleselectcolor";    //tab滚动条颜色
    /**
     * uploadProgressColor (bare) and actionProgressColor ("attrs/") carry the same comment but are
     * distinct keys, so each has to be configured on its own.
     */
    public final static String uploadProgressColor = "uploadProgressColor";    //上传进度条颜色
    public final static String actionProgressColor = "attrs/actionProgressColor";    //上传进度条颜色

    public final static String androidPreload = "attrs/androidPreload"; //banner 是否支持预加载
    public final static String harvestTitle = "attrs/harvestTitle";
    public final static String isCloudServicesWeather = "attrs/isCloudServicesWeather";
    public final static String mainPageImage = "attrs/mainPageImage";
    public final static String welcomeVideoUrl = "attrs/welcomeVideoUrl";
    /**
     * 主题色切换
     */
    public final static String colorScheme = "attrs/colorScheme";

    /**
     * 列表属性
     */
    @Deprecated
    public final static String commentCountStyle = "comment_count_style";
    @Deprecated
    public final static String moduleSizePercent = "moduleSizePercent";    //模块大小比例
    public final static String refreshPromptBgColor = "attrs/refreshPromptBgColor";    //刷新提示背景色
    public final static String HGRefreshStyle = "attrs/HGRefreshStyle";    //下拉刷新样式
    public final static String listTitleColor = "attrs/listTitleColor";    //列表标题字体颜色
    public final static String listBriefColor = "attrs/listBriefColor";    //列表简介字体颜色
    public final static String listBackgroundColor = "attrs/listBackgroundColor";    //列表背景颜色
    public final static String listLineColor = "attrs/listLineColor";    //列表线条颜色
    public final static String hasRefreshAdvertisement = "attrs/hasRefreshAdvertisement";
    /**
     * SUBSCRIBE_BUTTON_TITLE and SUBSCRIBED_BUTTON_TITLE differ by one letter in both the name and
     * the key ("subscribe_" against "subscribed_"), so check which one is meant.
     */
    public final static String SUBSCRIBE_BUTTON_TITLE = "attrs/subscribe_button_title";    //栏目订阅栏目前和栏目后按钮显示的文字
    public final static String SUBSCRIBED_BUTTON_TITLE = "attrs/subscribed_button_title";
    public final static String SUBSCRIBED_BUTTON_HAS_BORDER = "attrs/subscribed_button_has_border";    //栏目订阅后是否显示边框
    public final static String SUBSCRIBED_BUTTON_BG_COLOR = "attrs/subscribed_button_bg_color";    //栏目订阅后的背景色
    public final static String hideLoginNovel = "attrs/hideLoginNovel";    //隐藏登录前的小说栏目

    /**
     * Bare key with no "attrs/" prefix.
     */
    public final static String config_download = "config_download";    //配置中心下载

    public final static String isHavePadding = "attrs/isHavePadding";    //是否有左右边距
    public final static String isShowLocationCity = "attrs/isShowLocationCity";    //是否显示地图加载城市名称

    public final static String navigate_magin_percent = "attrs/navigate_magin_percent";    //各立面区域所占总宽度的比例
    public final static String navigateMaginLeft = "attrs/navigate_magin_left";    //立面左边距

    /**
     * The names do not match the key text: radioLive reads "attrs/listenRadio", radioVod reads
     * "attrs/radioLive", tvLive reads "attrs/watchTV" and tvVod reads "attrs/TVLive", so the
     * constant radioLive and the key "attrs/radioLive" point at different entries.
     */
    public final static String radioLive = "attrs/listenRadio";    //电台直播
    public final static String radioVod = "attrs/radioLive";    // 	电台点播
    public final static String tvLive = "attrs/watchTV";    // 	电视直播
    public final static String tvVod = "attrs/TVLive";    //	电视点播

    /**
     * UserCenterModuleData.getFirstNavBarColor reads this key with "#ffffff" as the third argument
     * and passes the result to its "attrs/firstNavbarBackground" color lookup.
     */
    public final static String navBarBackground = "attrs/navBarBackground";
    public final static String navBarBackgroundImage = "attrs/navBarBackgroundImage";
    public final static String navbarTitlePosition = "attrs/navBarTitlePosition";
    /**
     * The key writes "navbarDividerColor" with a lowercase b, unlike "navBarBackground" and
     * "navBarTitlePosition" above.
     */
    public final static String navbarDividerColor = "attrs/navbarDividerColor";

    public final static String READ_NEWS_SPREAD_FLOAT_VIEW_BG = "attrs/readNewsSpreadFloatViewBg";
    public final static String readNewsStyle = "attrs/readNewsStyle";
    public final static String isOnlyReadContent = "attrs/isOnlyReadContent";

    // 多媒体属性
    public final static String tabBarInteractiveModelStyle = "attrs/tabBarInteractiveModelStyle";//	底部tabBar交互模式样式	仿抖音样式
    public final static String tabBarInteractivePageStyle = "attrs/tabBarInteractivePageStyle";//	主页面样式	仿抖音样式
    public final static String tabBarInteractiveMaskColor = "attrs/tabBarInteractiveMaskColor";//	滤镜颜色	仿抖音样式
    public final static String cloudCollection = "attrs/cloudCollection";
    public final static String cloudHistory = "attrs/cloudHistory";//历史记录

    /**
     * 城市切换
     */
    public final static String columnCityModel = "attrs/columnCityModel";// 是否使用栏目切换城市模式 1 使用
    public final static String isforceUpdate = "attrs/isforceUpdate";// true为强制更新 false非强制更新

    public final static String pushNoticeBgColor = "attrs/pushNoticeBgColor";

    public final static String BUTTONBACKGROUNDCOLOR = "attrs/button_backgroundcolor";

    public final static String debug = "attrs/debug";
    public final static String BOTTOM_POP_BTN_WIDTH = "attrs/bottom_pop_btn_width";
    public final static String IS_SPECIAL_PROCESS_AREA = "attrs/isSpecialProcessArea";
    public final static String isUseQuotations = "attrs/is_use_quotations";

    /**
     * The key starts "shouldShow" in lowercase even though the constant starts with an uppercase
     * S; globalShouldShowNavLogo below is a separate key.
     */
    public final static String ShouldShowNavLogo = "attrs/shouldShowNavLogo";
    public final static String globalShouldShowNavLogo = "attrs/globalShouldShowNavLogo";
    public static final String tabStyle = "attrs/tabStyle";
    public static final String movieNext = "attrs/movieNext";
    public static final String MUTE_BTN_LOCATION = "attrs/muteBtnLocation";
    public static final String statusbar_color = "attrs/statusbar_color";

    public static final String globalBackground = "attrs/globalBackground";

    public static final String IS_SHOW_COLUMN_LOCATION_SUFFIX = "attrs/isShowColumnLocationSuffix";
    public static final String COLUMN_LOCATION_LEVEL = "attrs/columnLocationLevel";
    public static final String titleSelectedColor = "attrs/titleSelectedColor";

    public static final String bindType = "attrs/bindType";//紧密度绑定方式
    /**
     * Configures the same forbid behaviour as tabbarForbidIndex below, using underscore-style keys
     * unlike the camel-case tabbarSelectIndex.
     */
    public static final String tabbarIsClickForbid = "attrs/tabbar_click_forbid";//底部是否启动tab点击禁止策略,0表示不启用,1表示启用
    public static final String tabbarForbidIndex = "attrs/tabbar_forbid_index";//底部禁止点击的模块下标,1,3,5,不启用此策略请给0
    public static final String tabbarSelectIndex = "attrs/tabbarSelectIndex";//启动打开选中模块下标，全局配置

    //短视频模板上滑 全局配置
    public final static String new11BottomButtons = "attrs/news11BottomButtons";
    //短视频模板上滑 全局配置
    public final static String news6BottomButtons = "attrs/news6BottomButtons";

    // 草稿相关配置
    public final static String daftBullet = "attrs/daftBullet";
    public final static String daftDigg = "attrs/daftDigg";
    public final static String daftKeywordsSearch = "attrs/daftKeywordsSearch";
    public final static String DRAFT_PRAISE_NEED_LOGIN = "attrs/draftPraiseNeedLogin";

    /**
     * Uses the "attrs//" double-slash form, so it only matches an entry written with both slashes.
     */
    public final static String privacy_parameters_upload = "attrs//privacy_parameters_upload";//隐私参数上传
    public final static String open_user_protocol = "attrs/open_user_protocol";//详情 电字报 所属模块需要同意协议之后才能查看

    public final static String push_type = "attrs/push_type";

    /**
     * Also "attrs//"; a single-slash "attrs/privacyTime" would address a different entry.
     */
    public final static String privacyTime = "attrs//privacyTime";//隐私弹框时间戳

    // 视频播放器类型，1080，720，480   1代表把多个资源都传过来，2代表把多个资源都传过来，但是默认选择的是720，3代表只会传一个视频
    public final static String playerType = "attrs/playerType";

    public static final String isReadProtocol = "attrs/isReadProtocol";
    public static final String userLoginType = "attrs/userLoginType";
    public static final String startAppLoginFirst = "attrs/startAppLoginFirst";
    public static final String showAuthEntranceInMain = "attrs/showAuthEntranceInMain";

    public static final String openEmailRegister = "attrs/openEmailRegister";
    public static final String inviteCodeForRegistr = "attrs/inviteCodeForRegistr";

    public static final String jifencenter_bg = "attrs/jifencenter_bg";
    public static final String NEW_REPORT_LINK = "attrs/newReportLink";
}
