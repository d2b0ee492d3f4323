/*
 * Names the request keys of the search module and wraps ConfigureUtils.getUrl so callers can fetch
 * each endpoint from a module map. Every getter passes the module's api_data map together with one
 * of these keys.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * 检索模块所有请求的url
 */
public class SearchApi {
	/**检索类型获取*/
	public static final String SEARCH_TYPE = "search_type";
	/**检索全部列表获取*/
	public static final String SEARCH_LIST = "search_list";
	/**文字检索*/
	public static final String TEXTSEARCH = "textsearch";
	/**关于检索*/
	public static final String SEARCH_ABOUT = "aboutsearch";
	/**
	 * No getter in this class reads this key.
	 */
	public static final String SEARCH_ALL_INTER = "all_interpreter";


	public static String getSearchType(Map<String, String> api_data) {
		// The URL is taken from the module map passed in, not from the global configuration.
		return ConfigureUtils.getUrl(api_data, SEARCH_TYPE);
	}

	public static String getSearchList(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, SEARCH_LIST);
	}

	public static String getSearchText(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, TEXTSEARCH);
	}

	public static String getSearchAbout(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, SEARCH_ABOUT);
	}
}
