/*
 * Connects a topic screen to its data source by creating a SpecialData from the given store,
 * request helper, context and API map, and turning that class's listener callbacks into matching
 * ISpecialView calls. The presenter keeps no state beyond these two references, so each result
 * reaches the view in the order SpecialData reports it, including a cached result followed by a
 * fresh one.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.util.DataRequestUtil;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * Presenter 层处理
 *
 */
public class SpecialPresenter {
    private ISpecialData iSpecialData;
    private ISpecialView iSpecialView;

    public SpecialPresenter(ISpecialView iSpecialView, FinalDb fdb, DataRequestUtil dataRequestUtil, Context mContext, Map<String, String> api_data) {
        this.iSpecialData = new SpecialData(fdb, dataRequestUtil, mContext, api_data);
        this.iSpecialView = iSpecialView;
    }

    /**
     * Detail success and error map one-to-one onto specialDetailSuccess and specialDetailError.
     */
    public void getSpecialDetail(String id) {
        iSpecialData.getSpecialDetail(id, new SpecialData.getDetailListener() {
            @Override
            public void initSpecialDetail(SpecialSlideBean slideBean) {
                iSpecialView.specialDetailSuccess(slideBean);
            }

            @Override
            public void initError() {
                iSpecialView.specialDetailError();
            }
        });
    }
    /**
     * A tag of 2 requests a further page, whose results arrive through specialMoreContentSuceess;
     * results for other tags arrive through specialContentSuccess.
     */
    public void getSpecialContent(String column_id,final int offset,final int tag,final int newStyle){
        iSpecialData.getSpecialList(column_id, offset, tag, newStyle, new SpecialData.getContentListener() {
            @Override
            public void initSpecialContent(List<SpecialContent> contentList) {
                iSpecialView.specialContentSuccess(contentList);

            }

            @Override
            public void initMoreSpecialContent(List<SpecialContent> contentList) {
                iSpecialView.specialMoreContentSuceess(contentList);

            }

            @Override
            public void initError() {
                iSpecialView.specialContentError();

            }
        });
    }
}
