package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.variable.Variable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the dicts of the statistics reports (HGLNewsReport) from an item's statistics bean.
 */
public class NewsReportDataUtil {

    /**
     * A content item's report: the event, the app, and every id and text that the bean holds.
     */
    public static Map<String, String> getContentDataParams(Context context, CloudStatisticsShareBean bean, String eventType) {
        // Starts from the default report, so these keys come after its keys. A getter that returns
        // null puts null.
        Map<String, String> dict = getDefaultContentParams(context, bean, eventType);
        dict.put("site_id", bean.getSite_id());
        dict.put("bundle_id", bean.getBundle_id());
        dict.put("column_id", bean.getColumn_id());
        dict.put("column_name", bean.getColumn_name());
        dict.put("content_fromid", bean.getContent_fromid());
        dict.put("content_id", bean.getContent_id());
        dict.put("publish_time", bean.getPublish_time());
        dict.put("praise_num", bean.getPraise_num());
        dict.put("pre_action", bean.getStatiticsPreAction());
        return dict;
    }

    /**
     * The report of an item that is no content of the site ("default" type): the event, the app,
     * the item's id, module, type, title and link.
     */
    public static Map<String, String> getDefaultContentParams(Context context, CloudStatisticsShareBean bean, String eventType) {
        // LinkedHashMap keeps keys in the order they are put, so the report lists them in this
        // order.
        Map<String, String> dict = new LinkedHashMap<>();
        dict.put("event_type", eventType);
        dict.put("app_id", Variable.APP_ID);
        dict.put("id", bean.getId());
        dict.put("module_id", bean.getModule_id());
        dict.put("content_type", bean.getContent_type());
        dict.put("title", bean.getTitle());
        dict.put("share_url", bean.getShareUrl());
        return dict;
    }

    /**
     * A column's report (a column tab shown): the event, the app, the column's id and name and the
     * title.
     */
    public static Map<String, String> getColumnParams(Context context, String columnId, String columnName, String title) {
        Map<String, String> dict = new LinkedHashMap<>();
        // A column report always has event_type "column".
        dict.put("event_type", "column");
        dict.put("app_id", Variable.APP_ID);
        dict.put("column_id", columnId);
        dict.put("column_name", columnName);
        dict.put("title", title);
        return dict;
    }
}
