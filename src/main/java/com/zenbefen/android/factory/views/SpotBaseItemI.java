package com.zenbefen.android.factory.views;

import android.view.View;

import com.zenbefen.android.factory.bean.SpotBean;

import java.util.Map;

/**
 * A card of a spot list: it binds a card layout's views (the holder) to a SpotBean.
 */
public interface SpotBaseItemI {

    /**
     * initView fills the holder from baseItem; the other calls use the views in that holder.
     */
    void initView(SpotBaseItemViewHolder mHolder, View baseItem, boolean showStatus);

    void setData(SpotBaseItemViewHolder mHolder, SpotBean spotBean);

    void setListener(SpotBaseItemViewHolder mHolder, SpotBean spotBean, boolean isArroudHead);

    void setModuleData(Map<String, String> module_data);

    void setImageSize();
}
