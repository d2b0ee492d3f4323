/*
 * Declares the operations on a module's stored TagBean columns. These are single and bulk update,
 * save and delete; subscribed columns added by id and title, search columns by keyword alone;
 * lookups by id, keyword or name; and lists of hidden, all and selected tags.
 */
package com.zenbefen.android.factory.views.tab;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored column list of a module's column bar (ColumnSortUtil keeps it in the database).
 */
public interface IColumnSortUtil {

    List<TagBean> getComparedList2(ArrayList<TagBean> tagBeans, int mode, TagBean addTagBean, String moduleSortClass);

    void updateColumn(TagBean bean);

    void updateAllColumn(List<TagBean> TagBeanList);

    void saveColumn(TagBean bean);

    void saveAllColumn(List<TagBean> list);

    void deleteColumn(TagBean bean);

    void deleteAllColumn();

    void saveSubscribeColumn(String id, String title);

    void saveSearcheColumn(String keyWord);

    void deleteSubscribeColumn(String id);

    void deleteSearchColumn(String keyWord);

    TagBean getColumnById(String id);

    TagBean getColumnByKeyword(String Keyword);

    boolean isSubscribed(String id);

    boolean isSubscribeColumn(TagBean bean);

    List<TagBean> getHideColumns();

    List<TagBean> getAllTags();

    List<TagBean> getSelectedTags();

    TagBean findColumnByName(String name);
}
