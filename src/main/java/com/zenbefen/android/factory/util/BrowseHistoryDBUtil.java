package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;

import net.tsz.afinal.db.FinalDb;

/**
 * The browse history: the items that the user opened, one row per item (BrowseHistoryBean).
 */
public class BrowseHistoryDBUtil {

    /**
     * Stores the opened item, in place of its earlier row, with the time it was opened.
     */
    public static void save(FinalDb fdb, String content_id, String id, String content_fromid, String imgUrl,
                            String outlink, String module_id, String title, String publish_time, String brief) {
        BrowseHistoryBean bean = new BrowseHistoryBean();
        bean.setId(id);
        bean.setContent_id(content_id);
        bean.setContent_fromid(content_fromid);
        bean.setImgUrl(imgUrl);
        bean.setOutlink(outlink);
        bean.setModule_id(module_id);
        bean.setTitle(title);
        bean.setPublish_time(publish_time);
        bean.setBrief(brief);
        // Milliseconds since the epoch, so a later visit gets a larger time.
        bean.setBrowse_time(System.currentTimeMillis());
        // Deleting by id first keeps one row per item: a second visit replaces the row instead of
        // adding one.
        fdb.deleteById(BrowseHistoryBean.class, id);
        fdb.save(bean);
    }
}
