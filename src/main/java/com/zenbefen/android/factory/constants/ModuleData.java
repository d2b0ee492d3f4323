/*
 * Defines the key strings used to read module settings from configuration maps, plus helpers that
 * turn some of those settings into colors, sizes and ratios. Top-level keys such as "id" or "api"
 * are bare names, while most settings are slash-separated paths under "attrs/", some with a
 * component segment such as "attrs/CompColumnBar/". Each helper reads either a module's own map
 * (passed as api_data) or the global ConfigureUtils.config_map. Several helpers chain two or three
 * lookups, so each lookup's result becomes the default argument of the next one. Colors come back
 * as parsed ints, while the slider ratio comes back as a raw string.
 */
package com.zenbefen.android.factory.constants;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

/**
 * 模块通用参数名配置
 */
public class ModuleData {
    // 第一层
    public static final String Id = "id";
    public static final String Name = "name";
    public static final String English_Name = "english_name";
    public static final String Module_Id = "module_id";
    public static final String Column_id = "column_id";
    public static final String API = "api";
    public static final String WebUrl = "webview";
    public static final String Icon = "icon";
    public static final String Pic = "pic";
    /**
     * The Sign constant holds the key "uniqueid", so the field name and the stored key differ and
     * callers must use the constant rather than guess the string.
     */
    public static final String Sign = "uniqueid";
    public static final String Ui = "native_ui";
    public static final String Attrs = "attrs";
    public static final String package_platform = "package_platform";
    public static final String NativeUniqueid = "native_uniqueid";

    /**
     * From here on most keys are paths under "attrs/", unlike the bare first-tier keys above.
     */
    public static final String Module_Type = "attrs/module_type";

    public static final String moduleIndex = "attrs/moduleIndex";

    public static final String use_updateinfo_new = "use_updateinfo_new";


    public static final String isClosePrefix = "attrs/isClosePrefix";


    /**
     * 列表得参数
     */
    // 第二层---对应Attrs
    public static final String ShowViews = "attrs/showViews";
    public static final String ShowTime = "attrs/showTime";
    // 列表 or 幻灯片 底色
    public static final String ListBackground = "attrs/listBackground";
    public static final String ListPicShow = "attrs/listpicshow";
    public static final String CanSubscribe = "attrs/canSubscribe";// 是否支持订阅
    public static final String ContributeListStyle = "attrs/contributeListStyle";
    public static final String DraftMore = "attrs/draftMore";
    public static final String ShowTitle = "attrs/showTitle";
    public static final String ShowBrief = "attrs/showBrief";
    public static final String ShowNumRow = "attrs/showNumRow";
    public static final String Title_Center = "attrs/title_center";
    public static final String TitleBgColor = "attrs/titleBgColor";
    public static final String TitleBgAlpha = "attrs/titleBgAlpha";
    public static final String TitleColor = "attrs/titleColor";
    public static final String TitleColorNotSelected = "attrs/titleColor_not_selected";
    public static final String isInteract = "attrs/isInteract";
    public static final String navbarDividerColor = "attrs/navbarDividerColor";
    /**
     * Read by getNavBarTitleColor and getFirstTitleTextColor from both the global config map and
     * the module map.
     */
    public static final String NavBarTitleColor = "attrs/navBarTitleColor";
    public static final String NavBarTitle = "attrs/navBarTitle";
    public static final String NavBarShortCut = "attrs/navBarShortCut";
    /**
     * Read by getNavBarBackground and getFirstSelectedColor from both the global config map and
     * the module map.
     */
    public static final String NavBarBackground = "attrs/navBarBackground";
    /**
     * This is the last lookup in the getFirstTitleTextColor chain, so when it is set it wins over
     * any NavBarTitleColor value.
     */
    public static final String firstTitleColor = "attrs/firstTitleColor";
    /**
     * This is the last lookup in the getFirstSelectedColor chain, so when it is set it wins over
     * NavBarBackground.
     */
    public static final String firstNavbarBackground = "attrs/firstNavbarBackground";
    public static final String firstNavbarDividerColor = "attrs/firstNavbarDividerColor";
    public static final String firstNavbarPic = "attrs/firstNavbarPic";
    /**
     * Read by getSlideHeight; the configured number is a dp value that is converted to px there.
     */
    public static final String SlideHeight = "attrs/slideHeight";
    //幻灯片全局尺寸配置
    public static final String SlideScale = "attrs/slideScale";
    public static final String SlidePicCount = "attrs/slidePicCount";
    public static final String suspensionButtonOutLink = "attrs/suspensionButtonOutLink"; //浮窗外链接
    public static final String suspensionBtn_bottom_distance = "attrs/suspensionBtn_bottom_distance"; //浮窗距离底部的距离
    public static final String ShowFloatWindow = "attrs/showfloatwindow";
    public static final String imageWidthAsScreenRatio = "attrs/imageWidthAsScreenRatio";   //图片宽占屏幕宽的比例
    public static final String imageHeightAsWidthRatio = "attrs/imageHeightAsWidthRatio";   //图片高占图片宽的比例
    public static final String tabar_navi = "attrs/tabar_navi";

    //单列表style值
    public static final String ListStyleSet = "attrs/_listStyleSet";
    public static final String NavbarStyleSet = "_navbarStyleSet";

    //右上角是否显示天气
    public static final String ShowWeather = "attrs/showWeather";
    public static final String showWeatherRight = "attrs/showWeatherRight";
    public static final String show_weather_index = "attrs/show_weather_index";
    public static final String show_weather_forecast = "attrs/show_weather_forecast";
    public static final String show_air_quality = "attrs/show_air_quality";
    public static final String show_constellation = "attrs/show_constellation";
    public static final String show_hot_attention = "attrs/show_hot_attention";

    /***
     * 是否还原滚动新闻的标题状态
     **/
    public static final String solidify = "attrs/solidify";
    public static final String SliderStyle = "attrs/sliderStyle";

    public static final String videoSizeDisplayedProportion = "attrs/video_size_displayed_proportion";
    public static final String newsVodAutoPlay = "attrs/newsVodAutoPlay";
    public static final String SHARE_SET_TITLE = "attrs/shareSetTitle";
    public static final String SHARE_SET_BRIEF = "attrs/shareSetBrief";
    public static final String SHARE_SET_LINK = "attrs/shareSetLink";

    //卡片页的背景色和卡片的背景色
    public static final String Card_Color = "attrs/card_color";
    public static final String card_list_bg_color = "attrs/card_list_bg_color";
    public static final String Card_Item_Line_Color = "attrs/card_line_color";

    public static final String Card_Horizontal_Space = "attrs/card_horizontal_space";
    public static final String Card_Vertical_Space = "attrs/card_vertical_space";
    public static final String Card_Item_Topline_Color = "attrs/card_item_topline_color";
    public static final String Card_Item_Baseline_Color = "attrs/card_item_baseline_color";

    public static final String Card_Item_Header_Title_Color = "attrs/cardTitleColor";
    public static final String Card_Item_Header_Title_Font = "attrs/cardTitleFont";
    /**
     * This key nests one level deeper, under a CompLiveInteractive component segment inside attrs.
     */
    public static final String LiveInteractiveZan = "attrs/CompLiveInteractive/liveInteractiveZan";
    /**
     * 页面title在第一层之上区域
     */
    public static final String IS_PAGE_TITLE_FIRST = "attrs/isPageTitleFirst";
    // 订阅 button 图标颜色
    public static final String subscribeSign = "attrs/subscribeSign";

    public static final String CornerPicLocation = "attrs/cornerPicLocation";
    public static final String VodPlayAutoNext = "attrs/vodPlayAutoNext";

    public static final String openColumnBarTop = "attrs/openColumnBarTop";

    public static final String govModelName = "attrs/govModelName";
    public static final String govHasMap = "attrs/govHasMap";
    public static final String mapShouldFirst = "attrs/mapShouldFirst";

    //地方站幻灯片标题字体是否加粗
    public static final String SlideTitleBold = "attrs/slideTitleBold";
    /**
     * Keys with the "attrs/CompColumnBar/" prefix group the column-bar settings under one
     * component segment.
     */
    public static final String isAutoLayout = "attrs/CompColumnBar/isAutoLayout";

    public static final String selectedItemIsBold = "attrs/CompColumnBar/selectedItemIsBold";

    public static final String columnFontSelectedColor = "attrs/CompColumnBar/columnFontSelectedColor";
    public static final String ColumnFontSize = "attrs/CompColumnBar/columnFontSize";
    public static final String ColumnFontColor = "attrs/CompColumnBar/columnFontColor";
    public static final String selectedColumnFontSize = "attrs/CompColumnBar/selectedColumnFontSize";
    public static final String columnUnderLineWidth = "attrs/CompColumnBar/columnUnderLineWidth";
    public static final String ColumnUnderLineHeight = "attrs/CompColumnBar/columnUnderLineHeight";

    public static final String columnUnderLineCorner = "attrs/CompColumnBar/columnUnderLineCorner";

    public static final String column8LeftActionWidth = "attrs/CompColumnBar/column8LeftActionWidth";//第八套
    public static final String columnLeftAction = "attrs/CompColumnBar/columnLeftAction";

    public static final String columnBottomLineHeight = "attrs/CompColumnBar/columnBottomLineHeight";
    public static final String columnBottomLineColor = "attrs/CompColumnBar/columnBottomLineColor";
    public static final String columnBottomLineDistance = "attrs/CompColumnBar/columnBottomLineDistance";

    public static final String columnShowSeparationLine = "attrs/CompColumnBar/columnShowSeparationLine";

    public static final String columnRigthBtn = "attrs/CompColumnBar/columnRigthBtn";//第八套头部右侧按钮
    public static final String BriefTextSize = "attrs/briefTextSize";
    public static final String BriefColor = "attrs/briefColor";
    public static final String BriefLines = "attrs/briefLines";
    public static final String BriefTextLeading = "attrs/briefTextLeading";
    public static final String TitleTextSize = "attrs/titleTextSize";
    public static final String TitleLines = "attrs/titleLines";
    public static final String TitleTextLeading = "attrs/titleTextLeading";
    public static final String ModuleDetailSlide = "attrs/moduleDetailSlide";  //列表的侧滑功能
    public static final String columnTitleTextSize = "attrs/columnTitleTextSize";
    public static final String columnTitleIsBold = "attrs/columnTitleIsBold";
    public static final String menuTitleTextSize = "attrs/menuTitleTextSize";
    public static final String SubColumnBackgroundColor = "attrs/CompColumnBar/subColumnBackgroundColor";
    public static final String SubColumnBackgroundColorAlpha = "attrs/CompColumnBar/subColumnBackgroundColorAlpha";
    public static final String SubButtonCheckedBgColor = "attrs/CompColumnBar/subColumnBtnSelectedBackgroundColor";
    public static final String SubButtonUnCheckedBgColor = "attrs/CompColumnBar/subColumnBtnUnSelectedBackgroundColor";
    public static final String SubButtonCheckedTextColor = "attrs/CompColumnBar/subColumnBtnSelectedTextColor";
    public static final String SubButtonUnCheckedTextColor = "attrs/CompColumnBar/subColumnBtnUnSelectedTextColor";
    public static final String OpenColumnSort = "attrs/CompColumnBar/openColumnSort";
    public static final String OpenColumn = "attrs/CompColumnBar/openColumn";
    public static final String ColomnUnchangeTitle = "attrs/CompColumnBar/colomnUnchangeTitle";
    public static final String ColunnOrderType = "attrs/CompColumnBar/columnOrderType";
    public static final String ColumnBackgroundColor = "attrs/CompColumnBar/columnBackgroundColor";
    public static final String ColumnCheckedBackgroundColor = "attrs/CompColumnBar/columnCheckedBackgroundColor";
    public static final String ColumnLocalCity = "attrs/CompColumnBar/columnLocalCity";
    public static final String movieHasBarrage = "attrs/movieHasBarrage";
    public static final String ShowSlide = "attrs/showSlide";
    public static final String ColumnAverage = "attrs/CompColumnBar/columnAverage";
    public static final String ColumnSpace = "attrs/CompColumnBar/columnSpace";
    public static final String columnSpaceForAndroid = "attrs/CompColumnBar/columnSpaceForAndroid";
    /**
     * Read by getColumnHeight with a default of 35.
     */
    public static final String ColumnHeight = "attrs/CompColumnBar/columnHeight";
    public static final String backgroundImage = "attrs/CompColumnBar/backgroundImage";
    public static final String IS_Match_Width = "attrs/CompColumnBar/is_match_width";
    public static final String ColumnBarRightOutlink = "attrs/CompColumnBar/columnBarRightOutlink";
    public static final String secondBackgroundColor = "attrs/CompColumnBar/secondBackgroundColor";
    public static final String secondFontColor = "attrs/CompColumnBar/secondFontColor";
    public static final String secondFontSelectedColor = "attrs/CompColumnBar/secondFontSelectedColor";
    public static final String ItemHeight = "attrs/itemHeight";
    public static final String showBackgroundImage = "attrs/CompColumnBar/showBackgroundImage";
    public static final String showLeftNotification = "attrs/CompColumnBar/showLeftNotification";
    public static final String ItemPicWidth = "attrs/itemPicWidth";
    public static final String ItemPicHeight = "attrs/itemPicHeight";
    public static final String SpecialGridStyle = "attrs/specialGridStyle";
    public static final String SpecialColumnLimitNum = "attrs/specialColumnLimit";
    public static final String SpecialColumnShortCut = "attrs/SpecialColumnShortCut";

    public static final String WidthHeightPercent = "attrs/widthHeightPercent";

    public static final String displayRedPoint = "attrs/CompColumnBar/displayRedPoint";//“新”标签
    public static final String rightColumnCover = "attrs/CompColumnBar/rightColumnCover";//第八套头部右侧按钮-显示热门Tag
    //N8-TopView分割线颜色
    public static final String MixListTopLineColor = "attrs/mixListTopLineColor";
    public static final String rightDisplayAudioStatus = "attrs/CompColumnBar/rightDisplayAudioStatus";

    public static final String NeedContributeLogin = "attrs/need_contribute_login";
    public static final String showChoseDateView = "attrs/CompLiveInteractive/showChoseDateView";

    //播放开关
    public static final String show_play_audio = "attrs/show_play_audio";
    public static final String hasInvitationCode = "attrs/hasInvitationCode";


    public static final String moduleBatteryBar = "attrs/moduleBatteryBar";
    public static final String moduleGuideFirstShow = "attrs/moduleGuideFirstShow";

    //横向滑动栏
    public static final String horizontalSliderContentCorner = "attrs/CompHorizontalSliderView/contentCorner";
    public static final String horizontalSliderTitleFontSize = "attrs/CompHorizontalSliderView/titleFontSize";
    public static final String horizontalSliderBottomMargin = "attrs/CompHorizontalSliderView/bottom_margin";
    public static final String horizontalSliderLineHeight = "attrs/CompHorizontalSliderView/lineHeight";

    public static final String horizontalSliderBackGroundColor = "attrs/CompHorizontalSliderView/backGroundColor";
    public static final String horizontalSliderModuleLineColor = "attrs/CompHorizontalSliderView/moduleLineColor";
    public static final String horizontalSliderTitleTextColor = "attrs/CompHorizontalSliderView/titleTextColor";
    public static final String horizontalSliderTopMargin = "attrs/CompHorizontalSliderView/top_margin";

    //图片宽的比例
    public static final String imageSideWidth = "attrs/CompSlider/imageSideWidth";
    //焦点图之间的间距
    public static final String imageSpacing = "attrs/CompSlider/imageSpacing";
    public static final String NavLeftLocationCityFont = "attrs/locationCity_font";
    public static final String NavLeftIsShowChangeCity = "attrs/isShowChangeCity";
    //全站切换样式
    public static final String roadStyleType = "attrs/roadStyleType";
    public static final String slider_change_color_for_module_sign = "attrs/CompSlider/changeColorForModuleSign";
    /**
     * Read by getSliderAspectRatio as a string, not as a number.
     */
    public static final String slider_aspect_ratio = "attrs/CompSlider/slider_aspect_ratio";

    public static final String isNewsDanmuOnPlayer = "attrs/is_news_danmu_on_player";

    //首页列表切换模式
    public static final String defaultpager = "attrs/defaultpager";

    //回放直播隐藏拖动条
    public static final String playBackHidderSeekBar = "attrs/playBackHidderSeekBar";

    public static final String openNightMode = "attrs/openNightMode";
    /***
     * 是否显示定制菜单
     */
    public static final String showModuleCustomization = "attrs/showModuleCustomization";

    /**
     * Nests two lookups on the global config map. The inner call reads "attrs/menuHeight" (default
     * 0), and its result becomes the default for "attrs/menuActualHeight". Java evaluates the
     * inner call first every time. Example: actual height unset and menuHeight 50 gives 50; both
     * unset gives 0; actual height 60 gives 60 whatever menuHeight holds.
     */
    public static int getMenuHeight() {
        return ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
    }

    /**
     * 获取列表背景色
     */
    public static int getListBgColor(Map<String, String> api_data) {
        // Delegates with "#ffffff" as the default color string.
        return getListBgColor(api_data, "#ffffff");
    }

    public static int getListBgColor(Map<String, String> api_data, String initColor) {
        // Reads ListBackground only from the passed module map, not from the global config map, so
        // a global value has no effect here.
        return ConfigureUtils.getMultiColor(api_data, ModuleData.ListBackground, initColor);
    }

    public static int getMainColor() {
        // Reads the app-wide "attrs/colorScheme" from the global config map with default
        // "#ff4c87"; the one-argument getButtonBgColor falls back to this.
        return ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87");
    }

    public static int getGlobalBackground() {
        // Reads "attrs/globalBackground" from the global config map with default "#eeeeee"; it
        // takes no module map.
        return ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#eeeeee");
    }


    /**
     * This is a plain resource name, not a configuration path, so it is not looked up through
     * ConfigureUtils like the other keys.
     */
    public static final String navbarLogoResName = "daohanglogo";//导航栏LogoImageName资源名

    public static final String Index_Content = "attrs/index_content";

    public static final String DividerColor = "attrs/dividerColor";

    public static final String SlideImageHeightAsWidthRatio = "attrs/slideImageHeightAsWidthRatio";

    /**
     * This key has no "attrs/" prefix, unlike the ButtonBgColor key next to it.
     */
    public static final String ButtonGo = "button_go";
    public static final String ButtonBgColor = "attrs/button_backgroundcolor";
    /**
     * Same leaf name as ButtonBgColor, but under a CompReport segment, so it is a separate
     * setting.
     */
    public static final String ReportButtonColor = "attrs/CompReport/button_backgroundcolor";

    //获取 button 背景色
    public static int getButtonBgColor(Map<String, String> api_data) {
        // Reads the raw string with "" as the default, so an empty result marks the setting as
        // unset. TextUtils.isEmpty treats both null and "" as empty before ColorUtil parses the
        // value.
        String buttonColor = ConfigureUtils.getMultiValue(api_data, ButtonBgColor, "");
        if (!TextUtils.isEmpty(buttonColor)) {
            return ColorUtil.getColor(buttonColor);
        }

        // With no module button color, the global scheme color from getMainColor is used rather
        // than a fixed literal.
        return getMainColor();
    }

    public static int getButtonBgColor(Map<String, String> api_data, String default_color) {
        // Uses the same empty-string check as the one-argument version, but the fallback is the
        // caller's default_color.
        String buttonColor = ConfigureUtils.getMultiValue(api_data, ButtonBgColor, "");
        if (!TextUtils.isEmpty(buttonColor)) {
            return ColorUtil.getColor(buttonColor);
        }

        // The caller's default string goes through ColorUtil.getColor, so it must be a color
        // string that ColorUtil can parse.
        return ColorUtil.getColor(default_color);
    }


    public static int getNavBarBackground(Map<String, String> api_data) {
        // Delegates with "#EC3338" as the last-resort color string.
        return getNavBarBackground(api_data, "#EC3338");
    }

    public static int getNavBarBackground(Map<String, String> api_data, String default_color) {
        // First resolves NavBarBackground in the global config map, with the caller's default as
        // fallback, and reuses default_color to hold the result.
        default_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NavBarBackground, default_color);
        // Then the module map's own NavBarBackground takes priority over the global value.
        // Example: module unset, global "#000000" gives "#000000"; both unset gives the caller's
        // default.
        return ConfigureUtils.getMultiColor(api_data, NavBarBackground, default_color);
    }

    public static int getNavBarTitleColor(Map<String, String> api_data) {
        // Uses the same global-then-module order as getNavBarBackground, with "#ffffff" as the
        // last resort.
        String titleColorStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NavBarTitleColor, "#ffffff");
        return ConfigureUtils.getMultiColor(api_data, NavBarTitleColor, titleColorStr);
    }

    public static int getFirstTitleTextColor(Map<String, String> api_data) {
        // Three-step chain: first the global NavBarTitleColor (default "#ffffff") is read.
        String titleColorStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NavBarTitleColor, "#ffffff");
        // Next the module's NavBarTitleColor replaces it when present.
        titleColorStr = ConfigureUtils.getMultiValue(api_data, NavBarTitleColor, titleColorStr);
        // Last, the module's firstTitleColor is parsed with the accumulated string as default.
        // Example: only the global key is set to "#333333", so the result is "#333333"; setting
        // firstTitleColor overrides both.
        return ConfigureUtils.getMultiColor(api_data, ModuleData.firstTitleColor, titleColorStr);
    }

    public static int getFirstSelectedColor(Map<String, String> api_data) {
        // Same three-step chain as getFirstTitleTextColor, but over NavBarBackground and
        // firstNavbarBackground. The last-resort default here is "#ffffff", not the "#EC3338" used
        // by getNavBarBackground.
        String firstNavBarColorStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NavBarBackground, "#ffffff");
        firstNavBarColorStr = ConfigureUtils.getMultiValue(api_data, NavBarBackground, firstNavBarColorStr);
        return ConfigureUtils.getMultiColor(api_data, ModuleData.firstNavbarBackground, firstNavBarColorStr);
    }

    /**
     * Navigation-bar action settings come in pairs: an icon key and an action key for each left or
     * right slot.
     */
    public static final String Navigate_Left_Action_Icon = "attrs/navigate_left_action_icon";
    public static final String Navigate_Right_Action_Icon = "attrs/navigate_right_action_icon";

    public static final String Navigate_Right_Action = "attrs/navigate_right_action";
    public static final String Navigate_Left_Action = "attrs/navigate_left_action";

    public static final String Navigate_Right_2_Action_Icon = "attrs/navigate_right_2_action_icon";
    public static final String Navigate_Right_2_Action = "attrs/navigate_right_2_action";

    public static final String Navigate_Right_3_Action_Icon = "attrs/navigate_right_3_action_icon";
    public static final String Navigate_Right_3_Action = "attrs/navigate_right_3_action";

    public static final String Navigate_Left_Action_Space = "attrs/navigate_left_action_space";
    public static final String Navigate_Right_Action_Space = "attrs/navigate_right_action_space";
    /**
     * The field name differs from its key, which is "attrs/moduleLogoImage".
     */
    public static final String Navigate_Logo_Action_Icon = "attrs/moduleLogoImage";
    public static final String Navigate_Logo_Left_Distance = "attrs/moduleLogoLeftDistance";
    public static final String NavRightButtonColor = "attrs/nav_right_buton_color";

    public static final String ShouldShowNavLogo = "attrs/shouldShowNavLogo";

    public static final String ShouldShowSlideTitle = "attrs/shouldShowSlideTitle";

    public static final String SpecialShowAbstract = "attrs/isShowAbstract";

    public static final String ModuleIconPercent = "attrs/moduleIconPercent";
    public static final String ModuleIsLevel2 = "attrs/moduleIsLevel2";
    public static final String ModulePagerStyle = "attrs/modulePagerStyle";
    //订单页面功能显示（退款/开票/支付方式）
    public static final String ShowOrderFunctions = "attrs/showOrderFunctions";

    //投稿 列表要不要表头
    public static final String IsOpenHeader = "attrs/isOpenHeader";

    //稿件模块定制
    public static final String IsOpenShare = "attrs/isOpenShare";
    public static final String IsOpenComment = "attrs/isOpenComment";
    public static final String IsOpenAirpPlay = "attrs/isOpenAirpPlay";

    //视频详情是否支持分享
    public static final String VodIsOpenShare = "attrs/vodIsOpenShare";

    public static final String BeeclouAppKey = "attrs/beecloud_appkey";
    public static final String BeeclouAppid = "attrs/beecloud_appid";

    // 幻灯片高度，配置值按 dp 换算为 px
    public static int getSlideHeight(Map<String, String> api_data, int defaultHeight) {
        // The default is passed into the lookup before conversion, so it must also be in dp.
        // Example: defaultHeight 200 with no setting gives dp2px(200).
        return SizeUtils.dp2px(ConfigureUtils.getMultiNum(api_data, SlideHeight, defaultHeight));
    }

    public static String getSliderAspectRatio(Map<String, String> api_data) {
        // Delegates with "0.563" as the default ratio string.
        return getSliderAspectRatio(api_data, "0.563");
    }

    public static String getSliderAspectRatio(Map<String, String> api_data, String defaultRatio) {
        // Returns the configured value unparsed, so callers must convert it to a number
        // themselves.
        return ConfigureUtils.getMultiValue(api_data, slider_aspect_ratio, defaultRatio);
    }

    public static int getColumnHeight(Map<String, String> api_data) {
        // Returns the configured number with a default of 35 and, unlike getSlideHeight, does not
        // convert it with SizeUtils.dp2px.
        return ConfigureUtils.getMultiNum(api_data, ColumnHeight, 35);
    }

}
