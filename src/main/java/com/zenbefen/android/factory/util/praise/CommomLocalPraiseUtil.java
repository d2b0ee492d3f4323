/*
 * Keeps local like state as FinalDb rows of DBPraiseBean keyed by the pair of id and module_id,
 * and sends a statistics report after a like. One onPraiseAction replaces the pair's rows with a
 * copy of a share bean, and the other upserts a caller-built row found through checkPraise.
 * canclePraiseAction deletes the pair, and isPraise and checkPraise read it back.
 */
package com.zenbefen.android.factory.util.praise;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class CommomLocalPraiseUtil{

    public static void onPraiseAction(Context mContext, FinalDb finalDb, CloudStatisticsShareBean bean) {
        DBPraiseBean dbPraiseBean = new DBPraiseBean();
        if(bean != null){
            bean.setContent_type(StatsContentType.content+"");
        }
        dbPraiseBean.setId(bean.getId());
        dbPraiseBean.setModule_id(bean.getModule_id());
        dbPraiseBean.setPraiseNum(bean.getPraise_num());
        String id  = bean.getId() ;
        String module_id = bean.getModule_id();
        // Deleting first leaves a single row for this id and module pair, however often it is
        // liked.
        finalDb.deleteByWhere(DBPraiseBean.class, "id='" + escapeSql(id) + "' and module_id='" + escapeSql(module_id) + "'");
        finalDb.save(dbPraiseBean);  
        onStatiticsAction(mContext,bean, StatsEventType.like+"");
    }      

    /**
     * 本地点赞(点赞、取消点赞)
     * @param mContext
     * @param dbBean
     */
    public static void onPraiseAction(Context mContext,FinalDb finalDb,DBPraiseBean dbBean, CloudStatisticsShareBean bean) {
        if(dbBean == null) return;

        // An existing row for the same pair selects update instead of insert.
        DBPraiseBean praiseBean = checkPraise(finalDb,dbBean.getId(), dbBean.getModule_id());
        if ( null != praiseBean) {
            finalDb.update(dbBean);
        } else {
            finalDb.save(dbBean);
        }
        // A like report is sent only when a share bean is given and the row's type is 0.
        if(bean != null && dbBean.getType() == 0){
            onStatiticsAction(mContext, bean, StatsEventType.like+"");
        }
    }      

    /**
     * Content type "default" uses the default-content parameters and any other type uses the
     * content-data ones; null content sends nothing.
     */
    private static void onStatiticsAction(Context mContext,CloudStatisticsShareBean content, String event_type) {
        if (content != null) {
            if(TextUtils.equals("default", content.getContent_type())){
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getDefaultContentParams(mContext,content,event_type));
            }else{
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext,content,event_type));
            }
        }
    }    

    /**
     * 取消点赞
     */
    public static void canclePraiseAction(FinalDb finalDb,String id,String module_id) {
        finalDb.deleteByWhere(DBPraiseBean.class, "id='" + escapeSql(id) + "' and module_id='" + escapeSql(module_id) + "'");
    }    

    /**
     * Returns true when at least one row matches; a query exception is printed and treated as
     * false.
     */
    public static boolean isPraise(FinalDb finalDb,String id,String module_id){
        boolean isPraise = false;
        try {
            List<DBPraiseBean> beans = finalDb.findAllByWhere(DBPraiseBean.class, "id='" + escapeSql(id) + "' and module_id='" + escapeSql(module_id) + "'");
            if (null != beans && beans.size() > 0) {
                isPraise = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isPraise;
    }

    /**
     * 查询点赞，收藏状态
     * @return 已保存的记录，没有则为 null
     */
    public static DBPraiseBean checkPraise(FinalDb finalDb,String id,String module_id) {
        // With several matches, the first from the query is returned; an exception yields null.
        DBPraiseBean bean = null;
        try {
            List<DBPraiseBean> beans = finalDb.findAllByWhere(DBPraiseBean.class, "id='" + escapeSql(id) + "' and module_id='" + escapeSql(module_id) + "'");
            if (null != beans && beans.size() > 0) {
                bean = beans.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }

    // 转义单引号，避免拼接的 where 条件被破坏
    private static String escapeSql(String value) {
        // Doubles each single quote, so it's becomes it''s and the value stays inside its quoted
        // literal; null passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }
}
