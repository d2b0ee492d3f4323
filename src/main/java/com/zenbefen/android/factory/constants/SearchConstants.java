/*
 * Holds the search module's keys. The bare names are keywords used when search results or filters
 * are refreshed, and the "attrs/" paths are settings read from a module map. Each getter wraps
 * ConfigureUtils.getMultiValue, takes the caller's fallback string as its default, and returns the
 * raw string unparsed.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * 检索模块下关键字
 */
public class SearchConstants {

	/**检索列表类型刷新时keyword*/
	public static final String SEARCH_KEY_WORD = "SearchKeyWord";
	
	/**检索类型刷新时keyword*/
	public static final String UPDATA_KEY_WORD = "UpdataKeyWord";
	
	/**检索类型刷新时type*/
	public static final String UPDATA_FLITER_TYPE = "UpdataFliterType";
	
	/**检索类型刷新时timeType*/
	public static final String UPDATA_FLITER_TIME = "UpdataFliterTime";
	
	/**检索类型刷新时order*/
	public static final String UPDATA_FLITER_ORDER = "UpdataFliterOrder";
	/**子模块链接*/
	public static final String vodDetailLink = "attrs/vodDetailLink";

	/**相关视频模块Id*/
	public static final String Search6_vod_module_sign = "attrs/relation_vod_module_sign";
	/**
	 * Read by getSearch_robot.
	 */
	public static final String Search_robot = "attrs/search_robot";
	/**检索 输入框 提示文字*/
	public static final String Search_edittext_hint = "attrs/search_placeholder";
	/**检索样式*/
	public static final String Search_spotlive_style = "attrs/spotLiveDetailStyle";

	/**
	 * Read by getSearchShowDuration as a string, not as a boolean or number.
	 */
	public static final String Search_showDuration = "attrs/showDuration";
	/**检索 下面的标签title*/
	public static final String Search_bottom_label_title = "attrs/bottom_label_title";

	/**
	 * This resolves to "attrs/listStyle", which is a different key from ModuleData.ListStyleSet
	 * ("attrs/_listStyleSet").
	 */
	public static final String SearchListStyle = "attrs/listStyle";

	public static final String SearchShowTime="attrs/search_showTime";

	//搜索是否支持提示词
	public static final String isShowHot = "attrs/isShowHot";

	public static String getSearch_robot(Map<String, String> api_data, String scanUrl) {
		// The scanUrl argument is only the default value for the lookup; it is not used as a
		// request URL here.
		return ConfigureUtils.getMultiValue(api_data, Search_robot, scanUrl);
	}

	public static String getSearch6VodModuleSign(Map<String, String> api_data , String defaultVaule){
		return ConfigureUtils.getMultiValue(api_data,Search6_vod_module_sign,defaultVaule);
	}

	public static String getSearcheEdittextHint(Map<String, String> api_data , String defaultVaule){
		return ConfigureUtils.getMultiValue(api_data,Search_edittext_hint,defaultVaule);
	}


	/**
	 * Returns the setting unparsed, so callers decide how to read the string.
	 */
	public static String getSearchShowDuration(Map<String, String> api_data, String defaultVaule) {
		return  ConfigureUtils.getMultiValue(api_data,Search_showDuration,defaultVaule);
	}

	public static String getSpotLiveStyle(Map<String, String> api_data, String defaultVaule) {
		return ConfigureUtils.getMultiValue(api_data,Search_spotlive_style,defaultVaule);
	}

	public static String getBottomTitle(Map<String, String> api_data,String defaultVaule) {
		return ConfigureUtils.getMultiValue(api_data,Search_bottom_label_title,defaultVaule);
	}

	public static String getSearchListStyle(Map<String, String> api_data,String defaultVaule) {
		// The caller's defaultVaule is returned through the lookup when the module map supplies no
		// value.
		return ConfigureUtils.getMultiValue(api_data,SearchListStyle,defaultVaule);
	}

	public static String getSearchShowTime(Map<String, String> api_data,String defaultVaule) {
		return ConfigureUtils.getMultiValue(api_data,SearchShowTime,defaultVaule);
	}

	public static String getvodDetailLink ( Map<String, String> api_data,String defaultVaule){
		return ConfigureUtils.getMultiValue(api_data,vodDetailLink,defaultVaule);
	}

	public static String getisShowHot ( Map<String, String> api_data,String defaultVaule){
		// Returns the setting as a raw string; callers compare or parse it themselves.
		return ConfigureUtils.getMultiValue(api_data,isShowHot,defaultVaule);
	}
}
