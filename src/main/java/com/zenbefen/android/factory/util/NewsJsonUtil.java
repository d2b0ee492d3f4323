/*
 * Builds a cloud statistics record from a news item's ids, column, title, publish time and
 * outlink, and sends it as a click event.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;

/**
 * Helpers of the news lists' items.
 */
public class NewsJsonUtil {

    /**
     * Reports a click on an item that opens its outlink (the link goes with the report).
     */
    public static void onNewsStatiticsAction(Context context, NewsBean item) {
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        bean.setId(item.getId());
        // The item's id fills both the id and the content id of the record.
        bean.setContent_id(item.getId());
        bean.setModule_id(item.getModule_id());
        bean.setBundle_id(item.getBundle_id());
        bean.setColumn_id(item.getColumn_id());
        bean.setColumn_name(item.getColumn_name());
        bean.setContent_fromid(item.getContent_fromid());
        bean.setTitle(item.getTitle());
        bean.setPublish_time(item.getPublish_time());
        // The outlink is carried in the record's share URL field.
        bean.setShareUrl(item.getOutlink());
        // The content type and the event reach the record and the send call as strings, through
        // String.valueOf.
        bean.setContent_type(String.valueOf(CloudContentType.content));
        CloudStatisticsUtil.sendContent(context, bean, String.valueOf(CloudEvent.click));
    }
}
