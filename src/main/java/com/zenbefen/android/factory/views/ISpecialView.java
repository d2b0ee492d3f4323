package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;

import java.util.List;

/**
 * A topic screen, as SpecialPresenter reports to it.
 */
public interface ISpecialView {

    /**
     * Gets the topic's detail once it has loaded; specialDetailError is called when it could not
     * be loaded.
     */
    void specialDetailSuccess(SpecialSlideBean slideBean);

    void specialDetailError();

    /** The first page (from the cache, then from the network). */
    void specialContentSuccess(List<SpecialContent> contentList);

    /** A later page (load more). */
    void specialMoreContentSuceess(List<SpecialContent> contentList);

    void specialContentError();
}
