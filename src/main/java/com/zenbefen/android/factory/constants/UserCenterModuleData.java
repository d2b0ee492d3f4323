/*
 * Declares the user-center template attribute keys, all in "attrs/" form, along with two static
 * helpers that turn navigation-bar settings from a template attribute map into int colors. Each
 * helper makes two ConfigureUtils calls in order: getMultiValue reads a TemplateConstants key with
 * "#ffffff" as its third argument, and that string becomes the third argument of getMultiColor for
 * a second, fixed key, whose int result is returned. The helpers keep no state and only read the
 * map they are given.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * 用户中心
 */
public class UserCenterModuleData {

    /**
     * 模板配置属性
     */
    public final static String contributeText = "attrs/contributeText"; // 1. “我投稿”更名
    public final static String communityPostRecord = "attrs/communityPostRecord"; // 2. 投稿记录更名
    public final static String communityMyAttention = "attrs/communityMyAttention"; // 3. 我的关注更名
    public final static String communityMyFans = "attrs/communityMyFans";// 4. 我的粉丝更名
    public final static String signCustomLink = "attrs/signCustomLink"; // 5.线下活动签到
    public final static String subscribeLink = "attrs/subscribeLink"; // 6.我的预约
    public final static String communityModuleSign = "attrs/communityModuleSign";// 社区模块名称签到
    public final static String infomationModuleSign = "attrs/infomationModuleSign";// 资讯模块签到
    public final static String relateModuleSign = "attrs/relateModuleSign";// 我的关联功能 是否显示
    public final static String contributeModuleSign = "attrs/contributeModuleSign";//我的投稿功能 是否显示
    public final static String mixMediaModuleSign = "attrs/mixMediaModuleSign";
    public final static String showFollowsOrFans = "attrs/showFollowsOrFans"; // 是否显示 关注、粉丝
    public final static String certificationStyle = "attrs/certificationStyle"; //认证 样式 会员体系 1
    public final static String showCertificationLogo = "attrs/showCertificationLogo"; //是否显示认证标识
    /**
     * Same constant name as TemplateConstants.openTextFont but a different key: this one has a
     * single slash ("attrs/openTextFont") and that one has two ("attrs//openTextFont"), so they
     * read different entries.
     */
    public final static String openTextFont = "attrs/openTextFont";//为true打开个人中心的字体大小调节

    /**
     * Holds the same string as EACH_ROW_NUMBER further down, so either constant reads the same
     * entry.
     */
    public final static String eachRowNumber = "attrs/eachRowNumber";   // 用户中心文章列表每行显示的个数
    public final static String item_height_ratio = "attrs/item_height_ratio";

    public final static String cellBottomLineType = "attrs/cellBottomLineType";
    public final static String exitWhenFailed = "attrs/exitWhenFailed"; // 登录失败之后是否关闭登录页面
    public final static String colums_sign = "attrs/colums_sign";
    public final static String top_text_color = "attrs/top_text_color";    //顶部显示文字颜色
    public final static String headImgBorderColor = "attrs/headImgBorderColor";    //用户头像边框颜色
    public final static String usercenter_showInvite = "attrs/usercenter_showInvite"; // 邀请首页显示邀请
    public final static String inviterText = "attrs/inviterText"; // 邀请首页显示邀请文字描述
    public final static String isNewMsgNotice = "attrs/isNewMsgNotice";
    public final static String showMsgNotice = "attrs/showMsgNotice";
    public final static String loginCancleStyle = "attrs/loginCancleStyle"; // 登录按钮样式

    public final static String userSettingIconGravity = "attrs/userSettingIconGravity"; // 设置icon样式
    public final static String myCommentLabels = "attrs/myCommentLabels";  // 我的评论tab名称配置
    /**
     * Same string as USERCENTER_SIGN_IN_UNIT below; changing one without the other would split
     * readers between two keys.
     */
    public final static String usercenter_sign_in_unit = "attrs/usercenter_sign_in_unit";
    public final static String signInTextBackground = "attrs/signInTextBackground";
    public final static String signInTextColor = "attrs/signInTextColor";
    public final static String jifenLink = "attrs/jifenLink";
    public final static String jifenCustomLink = "attrs/jifenCustomLink";
    public final static String floatViewLink = "attrs/floatViewLink";
    public final static String showFloatView = "attrs/showFloatView";
    public final static String userNameTextColor = "attrs/userNameTextColor";
    public final static String isShowJifenLevel = "attrs/isShowJifenLevel";
    public final static String levelTextColor = "attrs/levelTextColor";

    public final static String showBackButton = "attrs/showBackButton";
    public final static String showJifenAndNotice = "attrs/showJifenAndNotice";

    public final static String hasIntegralExchangeView = "attrs/hasIntegralExchangeView";
    public final static String pointsRedemptionTitle = "attrs/pointsRedemptionTitle";

    public final static String userCenter_realName = "attrs/userCenter_realName"; // 校园模板个人中心真实姓名

    public final static String relatedEventDetail = "attrs/relatedEventDetail";    //关联模块改为责任人
    public final static String relatedVoteDetail = "attrs/relatedVoteDetail";
    public final static String relatedPostDetail = "attrs/relatedPostDetail";

    public final static String introduce = "attrs/introduce";
    public final static String protocol = "attrs/protocol";    //允许发电子报短信开通功能的用户  在个人中心展示的协议连接地址
    public final static String show_protocal_and_privacy = "attrs/show_protocal_and_privacy";//是否显示协议和隐私，true则显示，false则不展示
    public final static String technical_support = "attrs/technical_support";

    public final static String user_jifen_text = "attrs/user_jifen_text";

    /**
     * 个人中心积分类型的配置
     */
    public final static String integral_type = "attrs/integral_type";

    public final static String inviterUserUrl = "attrs/inviterUserUrl";//后台配置拉新页面

    /**
     * A separate key from the user_jifen_text and integral_type settings above; this one is the
     * overall on/off switch.
     */
    public final static String showIntegralFunction = "attrs/showIntegralFunction"; // 全局开关控制是否开启积分，0支持，其他不支持

    public final static String aboutUsLink = "attrs/aboutUsLink";

    public final static String donationLink = "attrs/myDonation_link";//捐赠wap地址

    public final static String openPasswordSetting = "attrs/openPasswordSetting"; //个人中心是否配置密码
    public final static String ApplyAdmissionProtocolTitle = "attrs/ApplyAdmissionProtocolTitle";//申请入驻协议

    public final static String hiddenWeatherNotice = "attrs/hiddenWeatherNotice";// 隐藏用户中心天气预警提示框

    public final static String showTopFunctionButton = "attrs/showTopFunctionButton";     // 显示顶部功能按钮

    public final static String bindHarvesTitle = "attrs/bindHarvesTitle";//绑定待发放名称
    public final static String enterApplyFuseName = "attrs/enterApplyFuseName";//入驻申请融媒体名称改为自媒体或者
    public final static String enterFusionNumUrl = "attrs/enterFusionNumUrl";// 入驻融媒体功能
    public final static String forceUnbindEnable = "attrs/forceUnbindEnable";//强制解绑开关，false为不开启，true为开启

    public final static String goToInvitePersonNew = "attrs/goToInvitePersonNew"; //个人中心里 推广分享的底部按钮点击链接

    public final static String isShowOtherBtn="attrs/isShowOtherBtn";//显示更多底部按钮 关注 和 粉丝
    public final static String isShowMusic = "attrs/isShowMusic";

    public final static String showWorkplace = "attrs/showWorkplace";// 账户安全 - 对于警务来说 工作证 显示是否

    public final static String shouldOpenEdit = "attrs/shouldOpenEdit";    //是否开启编辑模式

    public final static String collectionStyle = "attrs/collectionStyle";    //收藏样式

    /**
     * Reads the key "attrs/moduleIsLevel2".
     */
    public static final String MODULEI2LEVEL2 = "attrs/moduleIsLevel2";
    public static final String EACH_ROW_NUMBER = "attrs/eachRowNumber";
    /**
     * 积分等级
     */
    public final static String SIGN_IN_BACKGROUND_RED = "attrs/sign_in_background_red";
    /**
     * Duplicates usercenter_sign_in_unit's value exactly, so the two names are interchangeable for
     * lookups.
     */
    public final static String USERCENTER_SIGN_IN_UNIT = "attrs/usercenter_sign_in_unit";
    public static final String SHOW_USER_IMAGE_FRAME = "attrs/showUserImageFrame";// 个人中心-个人头像是否显示框
    public static final String featuresGeneralColor = "attrs/featuresGeneralColor";// 功能列表通用背景色配置
    public static final String IS_SUPPORT_SIGN_IN = "attrs/isSupportSignIn"; // 是否支持签到

    public static final String showWeatherDataView = "attrs/showWeatherDataView";//是否显示天气组件

    public static final String userModuleIconSize = "attrs/userModuleIconSize";//用户中心里，功能列表各项的图片尺寸

    /**
     * 获取 应用上方标题 【导航栏】
     * @param configMap attr对象
     * @return color
     */
    public static int getFirstNavBarTitleColor(Map<String, String> configMap) {
        // First step: reads "attrs/navBarTitleColor" through
        // TemplateConstants.moduleNavTitleColor, passing "#ffffff" as the third argument, and
        // keeps the result as a string.
        String firstRgbTitleColor = ConfigureUtils.getMultiValue(configMap, TemplateConstants.moduleNavTitleColor, "#ffffff");
        // Second step: looks up "attrs/firstTitleColor" as a color and passes the string from the
        // first step as the third argument, so the int returned depends on both keys; the two
        // calls have to run in this order because the second uses the first one's result.
        return ConfigureUtils.getMultiColor(configMap, "attrs/firstTitleColor", firstRgbTitleColor);
    }

    /**
     * 获取导航栏背景色
     * @param configMap attr
     * @return color
     */
    public static int getFirstNavBarColor(Map<String, String> configMap) {
        // Same pattern as the title color: reads "attrs/navBarBackground" through
        // TemplateConstants.navBarBackground with "#ffffff" as the third argument.
        String firstRgbNavbarBackground = ConfigureUtils.getMultiValue(configMap, TemplateConstants.navBarBackground, "#ffffff");
        // Looks up "attrs/firstNavbarBackground" as a color, with the navBarBackground string
        // passed as the third argument, and returns the resulting int.
        return ConfigureUtils.getMultiColor(configMap, "attrs/firstNavbarBackground", firstRgbNavbarBackground);
    }
}
