/*
 * Binds each SearchSubscribeBean from the base items into search1_subscribe_item: a 48 dp square
 * picture and a title coloured by SearchStyle1ResultAdapter.mark in the module's button colour.
 * setKeyword does not redraw, so rows bound before it keep their old marks until they are bound
 * again.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SearchSubscribeBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

/**
 * The suggested subscriptions over the search results (a horizontal list): each its picture and
 * its title with the keyword marked; a tap opens its link.
 */
public class SearchStyle1SubscribeAdapter extends BaseSimpleSmartRecyclerAdapter<SearchSubscribeBean, RVBaseViewHolder> {

    private final int markColor;
    private String keyword;

    public SearchStyle1SubscribeAdapter(Context context, Map<String, String> module_data) {
        super(context);
        // The same button colour source as the result rows, so both lists mark the keyword alike.
        markColor = ModuleData.getButtonBgColor(module_data);
    }

    public void setKeyword(String keyword) {
        // Unlike the result adapter, no notify here; set the keyword before the rows bind or
        // refresh the list.
        this.keyword = keyword;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.search1_subscribe_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final SearchSubscribeBean bean = items.get(position);
        holder.setImageView(R.id.search1_subscribe_img, bean.getImg_url(), SizeUtils.dp2px(48), SizeUtils.dp2px(48),
                ImageLoaderUtil.default_avatar);
        ((TextView) holder.retrieveView(R.id.search1_subscribe_title))
                .setText(SearchStyle1ResultAdapter.mark(bean.getTitle(), keyword, markColor));
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The module link is empty, so only the item's outlink decides where the tap goes.
                Go2Util.goTo(mContext, "", bean.getOutlink(), "", null);
            }
        });
    }
}
