/*
 * Wraps FinalDb operations on SearchHistoryBean rows matched by keyword: delete one keyword, save
 * a keyword only if absent, clear all, and list all ordered by id. Keyword conditions are built as
 * SQL text, with single quotes doubled by escapeSql. Each write method only logs an error when the
 * FinalDb is null, while the list method calls it without a check.
 */
package com.zenbefen.android.factory.utils;

import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.util.LogUtil;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * 处理搜索历史数据库操作业务
 */
public class ModSearchHistoryUtil {
  
  /**
   * 删除搜索历史
   */
  public static void deleteSearchHistory(FinalDb mfinalDb, String item) {
    if (mfinalDb != null) {
      mfinalDb.deleteByWhere(SearchHistoryBean.class, "keyword='" + escapeSql(item) + "'");
    } else {
      LogUtil.e("ModSearchHistoryUtil>>>>FinalDb为null");
    }
  }

  /**
   * 保存搜索历史
   */
  public static void saveSearchHistory(FinalDb mfinalDb, String item) {
    if (mfinalDb != null) {/// 判断重复
      // Any existing row with the same keyword makes the save a no-op, so each keyword is stored
      // at most once. For example, "it's" is matched by keyword='it''s'.
      List<SearchHistoryBean> findAllByWhere = mfinalDb.findAllByWhere(SearchHistoryBean.class, "keyword='" + escapeSql(item) + "'");
      if (findAllByWhere != null && findAllByWhere.size() > 0) {
        return;
      }
      SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
      searchHistoryBean.setKeyword(item);
      // Stores the save time as a decimal string of epoch milliseconds.
      searchHistoryBean.setSavetime(System.currentTimeMillis() + "");
      mfinalDb.save(searchHistoryBean);
    } else {
      LogUtil.e("ModSearchHistoryUtil>>>>FinalDb为null");
    }
  }

  /**
   * 清空所有搜索历史记录
   */
  public static void ClearSearchHisrtory(FinalDb mfinalDb) {
    if (mfinalDb != null) {
      mfinalDb.deleteByWhere(SearchHistoryBean.class, null);
    } else {
      LogUtil.e("ModSearchHistoryUtil>>>>FinalDb为null");
    }
  }

  /**
   * 查询所有搜索历史记录
   */
  public static List<SearchHistoryBean> GetAllSearchHistory(FinalDb mfinalDb) {
    // Has no null check, unlike the other methods, and returns the rows ordered by the id column.
    return mfinalDb.findAll(SearchHistoryBean.class, "id");
  }

  /**
   * 转义单引号，避免关键字破坏 SQL 条件
   */
  private static String escapeSql(String value) {
    // A null value stays null, and string concatenation then turns it into the condition
    // keyword='null'.
    return value == null ? null : value.replace("'", "''");
  }

}
