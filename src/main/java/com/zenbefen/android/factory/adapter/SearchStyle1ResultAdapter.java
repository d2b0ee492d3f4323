/*
 * Binds each SearchResultBean from the base adapter's items into search1_result_item; the static
 * mark method also colours the titles in SearchStyle1SubscribeAdapter. setKeyword redraws every
 * row so the marks follow the new keyword, while setBundleId only stores the filter, read when a
 * row is tapped. The info line joins the column name and time and drops whichever is empty.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.SizeUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The rows of the search results: the title with the keyword marked in the module's button
 * colour, the picture, the column and time, and the video's duration. A tap opens the row's
 * outlink, else the page of its bundle's module (the row's bundle_id, else the filter's) with its
 * id.
 */
public class SearchStyle1ResultAdapter extends BaseSimpleSmartRecyclerAdapter<SearchResultBean, RVBaseViewHolder> {

    private final int markColor;
    private String keyword;
    private String bundleId;

    public SearchStyle1ResultAdapter(Context context, String sign, Map<String, String> module_data) {
        super(context);
        // Read once from the module config; later rows all use this colour.
        markColor = ModuleData.getButtonBgColor(module_data);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // A full refresh is needed because every bound title must run mark again with the new
        // keyword.
        notifyDataSetChanged();
    }

    /**
     * The type filter (bundle_id) that the rows were loaded with.
     */
    public void setBundleId(String bundleId) {
        // No redraw: the value is only read when a row is tapped, and stays null until set.
        this.bundleId = bundleId;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.search1_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final SearchResultBean bean = items.get(position);
        ((TextView) holder.retrieveView(R.id.search1_item_title)).setText(mark(bean.getTitle(), keyword, markColor));
        // The picture view is hidden for an empty url; otherwise it is loaded at 96 by 64 dp.
        boolean picture = !TextUtils.isEmpty(bean.getImg_url());
        holder.setVisibiity(R.id.search1_item_img, picture);
        if (picture) {
            holder.setImageView(R.id.search1_item_img, bean.getImg_url(), SizeUtils.dp2px(96), SizeUtils.dp2px(64),
                    ImageLoaderUtil.loading_400);
        }
        // With column "News" and time "10:00" this gives "News  10:00" (two spaces); with an empty
        // column it is just the time, with an empty time just the column.
        String info = TextUtils.isEmpty(bean.getColumn_name()) ? bean.getTime()
                : TextUtils.isEmpty(bean.getTime()) ? bean.getColumn_name() : bean.getColumn_name() + "  " + bean.getTime();
        holder.setTextViewVisible(R.id.search1_item_info, info);
        holder.setTextViewVisible(R.id.search1_item_duration, bean.getFormat_duration());
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> params = new LinkedHashMap<>();
                params.put("id", bean.getId());
                // The row's own bundle_id wins; only an empty one falls back to the filter from
                // setBundleId.
                String bundle = TextUtils.isEmpty(bean.getBundle_id()) ? bundleId : bean.getBundle_id();
                // Both the module link built with the id and the row's outlink go to Go2Util.goTo.
                Go2Util.goTo(mContext, Go2Util.join(bundle, "", params), bean.getOutlink(), "", null);
            }
        });
    }

    /**
     * The text with each place of the keyword (any case) in the colour.
     */
    public static CharSequence mark(String text, String keyword, int color) {
        // Null or empty text is returned as it is. The empty-keyword check also keeps the loop
        // below from stalling, since an empty key is found at every index and at + 0 would never
        // move on.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString marked = new SpannableString(text);
        // Both sides are lowercased with Locale.ROOT so the match ignores case; the spans are then
        // laid on the original text.
        String lower = text.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        // Each search resumes after the end of the last match, so matches never overlap: "aaaa"
        // with "aa" marks 0 to 2 and 2 to 4; "Abc abc" with "ab" marks 0 and 4.
        for (int at = lower.indexOf(key); at >= 0; at = lower.indexOf(key, at + key.length())) {
            // A new span object per match, because setting the same span again would only move it.
            marked.setSpan(new ForegroundColorSpan(color), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return marked;
    }
}
