/*
 * Keeps the column list of one sign in a FinalDb table of TagBean rows and merges server-sent
 * lists with what the user saved. Every row is keyed by _id, the MD5 of sign plus the column id,
 * and most queries filter on sign so several column sets share one table. The preference flag
 * Variable.SortEd is set once the user saves an order. It decides whether getComparedList2
 * overwrites the stored rows or merges them. getSelectedTags reads visibility from the is_dy and
 * subscribe fields.
 */
package com.zenbefen.android.factory.views.tab;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.security.EncodeUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class ColumnSortUtil implements IColumnSortUtil {

    private SharedPreferenceService sharedPreferenceService;
    private FinalDb fdb;
    /**
     * Scope of every row this instance writes and of the sign-filtered queries; also the prefix
     * hashed into each _id.
     */
    private String sign;

    public ColumnSortUtil(FinalDb fdb, String sign) {
        this.fdb = fdb;
        this.sign = sign;
        sharedPreferenceService = SharedPreferenceService.getInstance(BaseApplication.getInstance());
    }

    public boolean isListEmpty(List<TagBean> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 转义 SQL 字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 获取综合排序, 对比已保存的栏目，和初始栏目，返回 一个综合的结果
     *
     * @param tagBeans 原始栏目栏
     * @param mode     计算模式  1  计算并保存在 数据库
     * @return 对比后的栏目列表
     */
    @Override
    public List<TagBean> getComparedList2(ArrayList<TagBean> tagBeans, int mode,
                                          TagBean addTagBean, String moduleSortClass) {


        // Any mode other than 1 passes the input back untouched and reads or writes nothing.
        if (1 != mode) {
            return tagBeans;
        }

        //传入的栏目为空时，直接返回已保存的栏目
        if (isListEmpty(tagBeans)) {
            // With no incoming list the stored visible rows are shown as they are.
            return getSelectedTags();
        }

        // Read before any delete, so the saved sign, is_dy and subscribe values stay in memory for
        // the merge below.
        List<TagBean> dbList = getAllTags();

        /**本地未保存栏目*/
        if (isListEmpty(dbList)) {
            //保存所有栏目
            saveAllColumn(tagBeans);
            // First run for this sign: everything incoming is stored, and the visible subset comes
            // back from the query.
            return getSelectedTags();
        }

        //非管理则，直接更新
        boolean isEdit = sharedPreferenceService.get(Variable.SortEd, false);
        // Until the user has saved an order, the server list replaces the stored one outright,
        // dropping earlier subscriptions along with the other rows of this sign.
        if (!isEdit) {
            deleteAllColumn();
            saveAllColumn(tagBeans);
            return getSelectedTags();
        } else {
//            对比两个结果
            deleteAllColumn();
            List<TagBean> toDeletelist = new ArrayList<TagBean>();
            // The outer loop follows the stored order, so matched columns are rewritten in the
            // user's order; example: stored [B, A], incoming [A, B, C] saves B, then A, then C as
            // new.
            for (TagBean dbTag : dbList) {
                for (TagBean newTag : tagBeans) {
                    // A matching id carries the saved sign, is_dy and subscribe state over to the
                    // incoming bean, so user choices survive a refresh; a subscribed row that no
                    // incoming id matches is kept as it is.
                    if (TextUtils.equals(newTag.getId(), dbTag.getId())) {
                        newTag.setSign(dbTag.getSign());
                        newTag.setIs_dy(dbTag.getIs_dy());
                        newTag.setSubscribe(dbTag.getSubscribe());
                        toDeletelist.add(newTag);
                        saveColumn(newTag);
                        break;
                    } else if ("1".equals(dbTag.getSubscribe()) && newTag == tagBeans.get(tagBeans.size() - 1)) {//临时订阅的内容
                        toDeletelist.add(dbTag);
                        saveColumn(dbTag);
                        break;
                    }
                }
            }
            // Drops the incoming beans already saved above, leaving only ids that were not stored
            // before.
            tagBeans.removeAll(toDeletelist);
            //新添加的栏目加入保存
            for (TagBean bean : tagBeans) {
                // New columns get this sign and are written after all stored ones.
                bean.setSign(sign);
                saveColumn(bean);
            }
            toDeletelist.addAll(tagBeans);
//            toDeletelist中为需要展示的栏目，最后保存结果
            return getSelectedTags();
        }

    }

    /**
     * 更新栏目
     */
    @Override
    public void updateColumn(TagBean bean) {
        try {
            // Failures are printed and swallowed, so callers get no signal that the row was not
            // written.
            fdb.update(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将所有的栏目更新到 数据库
     * The order given is the member's own from now on (Variable.SortEd), so later merges keep it.
     *
     * @param TagBeanList
     */
    @Override
    public void updateAllColumn(List<TagBean> TagBeanList) {
        // Set before the rewrite, so even an empty list marks the order as user-saved and clears
        // every row of this sign.
        sharedPreferenceService.put(Variable.SortEd, true);
        deleteAllColumn();
        for (TagBean bean : TagBeanList) {
            bean.setSign(sign);
            saveColumn(bean);
        }
    }

    /**
     * 保存栏目
     */
    @Override
    public void saveColumn(TagBean bean) {
        try {
            // The key comes from sign and id, so one column id under one sign always gets the same
            // _id; example: sign "s" and id "7" hash the string "s7".
            bean.set_id(EncodeUtils.md5(sign +bean.getId()));
            // An exception from hashing or saving is printed and the bean is not stored.
            fdb.save(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveAllColumn(List<TagBean> list) {
        for (TagBean bean : list) {
            bean.setSign(sign);
            // Removes a row under the _id the bean already carries, before saveColumn recomputes
            // it.
            fdb.deleteByWhere(TagBean.class, "_id='" + bean.get_id() + "'");
            saveColumn(bean);
        }
    }

    @Override
    public void deleteColumn(TagBean bean) {
        fdb.deleteByWhere(TagBean.class, "_id='" + bean.get_id() + "'");
    }

    @Override
    public void deleteAllColumn() {
        // Clears every row of this sign: visible, hidden and search rows alike.
        fdb.deleteByWhere(TagBean.class, "sign='" + sign + "'");
    }

    /**
     * 保存订阅栏目
     */
    @Override
    public void saveSubscribeColumn(String id, String title) {
        //        如果是订阅，就保存订阅Id
        TagBean tagBean = getColumnById(id);
        // An unsaved id becomes a temporary subscription, with subscribe "1" and is_dy left unset.
        if (tagBean == null) {//本栏目未保存
            tagBean = new TagBean();
            tagBean.setSign(sign);
            tagBean.setId(id);
            tagBean.setName(title);
            tagBean.setSubscribe("1");
        } else {
            // A stored column is marked chosen and its row deleted, so saveColumn can insert it
            // again under the same _id without leaving two rows.
            tagBean.setIs_dy("1");
            deleteColumn(tagBean);
        }
        saveColumn(tagBean);

    }

    @Override
    public void saveSearcheColumn(String keyWord) {
        // A search keyword is stored as its own column, used as id, name and keyword. The keyword
        // field is what deleteSearchColumn and findColumnByName use to tell such rows apart.
        TagBean bean = new TagBean();
        bean.setName(keyWord);
        bean.setKeyword(keyWord);
        bean.setSubscribe("1");
        bean.setId(keyWord);
        bean.setSign(sign);
        saveColumn(bean);
    }

    /**
     * 数据库中存
     * 1.该栏目本身是订阅内容，取消订阅后，删除
     * 2.该栏目本身不是默认的，取消该栏目的订阅状态，
     */
    @Override
    public void deleteSubscribeColumn(String id) {
        TagBean tagBean = getColumnById(id);
        if (tagBean == null) {
            return;
        }
        // A column the user had chosen only goes back to hidden (is_dy "0", subscribe cleared), so
        // getHideColumns still offers it; any other row, such as a temporary subscription, is
        // removed.
        if ("1".equals(tagBean.getIs_dy())) {
            tagBean.setIs_dy("0");
            tagBean.setSubscribe("");
            updateColumn(tagBean);
        } else {
            deleteColumn(tagBean);
        }
    }

    @Override
    public void deleteSearchColumn(String keyWord) {
        try {
            fdb.deleteByWhere(TagBean.class, "keyword='" + escapeSql(keyWord) + "' and sign='" + escapeSql(sign) + "'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过Id获栏目
     */
    @Override
    public TagBean getColumnById(String id) {
        // A null or empty id returns null without a query.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // Only the first match under this sign is returned.
        List<TagBean> dbList = fdb.findAllByWhere(TagBean.class, "id='" + escapeSql(id) + "' and sign='" + escapeSql(sign) + "'");
        if (dbList != null && dbList.size() > 0) {
            return dbList.get(0);
        } else {
            return null;
        }
    }

    @Override
    public TagBean getColumnByKeyword(String Keyword) {
        List<TagBean> dbList = fdb.findAllByWhere(TagBean.class, "keyword='" + escapeSql(Keyword) + "' and sign='" + escapeSql(sign) + "'");
        if (dbList == null || dbList.size() == 0) {
            return null;
        } else {
            return dbList.get(0);
        }
    }

    /***判断该栏目是否订阅*/
    @Override
    public boolean isSubscribed(String id) {
        TagBean bean = getColumnById(id);
        // Either flag equal to "1" counts; a missing row counts as not subscribed.
        if (bean != null && (TextUtils.equals("1", bean.getSubscribe()) || TextUtils.equals("1", bean.getIs_dy()))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isSubscribeColumn(TagBean bean) {
        if (bean == null) {
            return false;
        }
        // Looks only at subscribe, unlike isSubscribed, which also accepts is_dy "1".
        return "1".equals(bean.getSubscribe());
    }

    /**
     * 未选中的栏目
     * 查询所有未选中的
     */
    @Override
    public List<TagBean> getHideColumns() {
        // Only rows whose is_dy is exactly "0"; rows with it unset are not included.
        return fdb.findAllByWhere(TagBean.class, "is_dy='0' and sign='" + sign + "'");
    }

    @Override
    public List<TagBean> getAllTags() {
        return fdb.findAllByWhere(TagBean.class, "sign='" + sign + "'");
    }

    /**
     * is_dy 不为 0 或 subscribe 为 1 的栏目为可见的栏目
     */
    @Override
    public List<TagBean> getSelectedTags() {
        // In SQL a NULL is_dy fails the first test, so such a row shows only with subscribe "1".
        return fdb.findAllByWhere(TagBean.class, "(is_dy!='0' or subscribe =='1') and sign='" + sign + "'");
    }

    @Override
    public TagBean findColumnByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Searches across every sign and skips search rows, which are the ones with a keyword set.
        List<TagBean> list = fdb.findAllByWhere(TagBean.class, "name='" + escapeSql(name) + "' and keyword is null");
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

}
