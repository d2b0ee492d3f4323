/*
 * Binds comment items into rows that show an avatar, nickname, content and publish time, letting
 * the base adapter bind first and then filling each view through the holder's helpers.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.modshortvideostyle6.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SizeUtils;

public class ModShortVideo6CommentListAdapter extends BaseSimpleSmartRecyclerAdapter<CommentBean, RVBaseViewHolder> {

    public ModShortVideo6CommentListAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View itemView) {
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.short_video6_comment_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // The base bind runs first, and this method then sets the row's own views.
        super.onBindViewHolder(holder, position, isItem);
        CommentBean bean = items.get(position);
        // Loads a 30 by 30 dp avatar, with the default avatar shown as the placeholder.
        holder.setImageView(R.id.comment_avatar, bean.getAvatar(), SizeUtils.dp2px(30), SizeUtils.dp2px(30), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.comment_name, bean.getNickName());
        holder.setTextView(R.id.comment_content, bean.getContent());
        // Appending "000" to the text multiplies the seconds by 1000 into milliseconds before
        // formatting as "MM-dd HH:mm"; an empty pubTime shows an empty string, which clears a
        // recycled row's old time.
        String pubTime = Util.isEmpty(bean.getPubTime()) ? "" : DataConvertUtil.getRefrshTime(ConvertUtils.toLong(bean.getPubTime() + "000"), "MM-dd HH:mm");
        holder.setTextView(R.id.comment_time, pubTime);
    }
}
