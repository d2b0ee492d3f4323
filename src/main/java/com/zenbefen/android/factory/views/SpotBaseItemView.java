/*
 * Base list item view for a spot entry: it binds a SpotBaseItemViewHolder to a layout and fills in
 * the title and status from a SpotBean. setModuleData supplies the module configuration that
 * initView reads for the card colour and vertical spacing, so it needs to run before initView.
 * initView also records showStatus, which setData later uses to decide whether the status line
 * appears. setListener and setImageSize do nothing in this class.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

public class SpotBaseItemView extends LinearLayout implements SpotBaseItemI {

    protected Context mContext;
    protected int avatar_w;
    protected int indexpic_w;
    protected int indexpic_h;
    protected Map<String, String> module_data;
    protected String sign;
    protected boolean showStatus = false;

    public SpotBaseItemView(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }


    /**
     * Fills the holder by looking up each child view inside baseItem.
     */
    @Override
    public void initView(SpotBaseItemViewHolder mHolder, View baseItem, boolean showStatus) {

        this.showStatus = showStatus;

        mHolder.view_item_top_view = baseItem.findViewById(R.id.view_item_top_view);
        mHolder.view_item_main_top_ll = (LinearLayout) baseItem.findViewById(R.id.view_item_main_top_ll);
        mHolder.view_item_main_top_ll.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
        mHolder.view_item_report_img_iv = (ImageView) baseItem.findViewById(R.id.view_item_report_img_iv);
        // The spacing defaults to 7 when the configuration gives no value. A positive value shows
        // the top spacer with a top margin of Util.toDip(space), so 7 gives Util.toDip(7); zero or
        // less hides the spacer.
        int space = ConfigureUtils.getMultiNum(module_data, "attrs/card_vertical_space", 7);
        if (space > 0) {
            Util.setVisibility(mHolder.view_item_top_view, View.VISIBLE);
            LinearLayout.LayoutParams topViewParams = (LinearLayout.LayoutParams) mHolder.view_item_top_view.getLayoutParams();
            topViewParams.setMargins(0, Util.toDip(space), 0, 0);
            mHolder.view_item_top_view.setLayoutParams(topViewParams);
        } else {
            Util.setVisibility(mHolder.view_item_top_view, View.GONE);
        }
        mHolder.view_item_layout = (LinearLayout) baseItem.findViewById(R.id.view_item_layout);
        mHolder.view_item_time = (TextView) baseItem.findViewById(R.id.view_item_time);
        mHolder.view_item_title = (TextView) baseItem.findViewById(R.id.view_item_title);
        mHolder.view_item_status = (TextView) baseItem.findViewById(R.id.view_item_status);
        mHolder.view_item_content = (TextView) baseItem.findViewById(R.id.view_item_content);
        mHolder.view_item_bottom_line = baseItem.findViewById(R.id.view_item_bottom_line);

    }


    @Override
    public void setData(SpotBaseItemViewHolder mHolder, SpotBean spotBean) {
        if (null == spotBean) {
            return;
        }
        // The status appears only if the layout has a status view and initView was told to show
        // it; a null or empty status text is shown as an empty string.
        if (mHolder.view_item_status != null && showStatus) {
            String text = spotBean.getStatus_text();
            String statusText = "";
            if (TextUtils.isEmpty(text)) {
                statusText = "";
            } else {
                statusText = spotBean.getStatus_text();
            }
            mHolder.view_item_status.setText(statusText);
            Util.setVisibility(mHolder.view_item_status, VISIBLE);
        } else {
            Util.setVisibility(mHolder.view_item_status, GONE);
        }
        if (mHolder.view_item_title != null) {
            mHolder.view_item_title.setText(spotBean.getTitle());
        }
    }

    /**
     * Empty in this class, so items get no click handling unless a subclass overrides it.
     */
    @Override
    public void setListener(SpotBaseItemViewHolder mHolder, final SpotBean spotBean, final boolean isArroudHead) {


    }

    @Override
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        // sign holds the module's "uniqueid" value, or an empty string when that key is absent.
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
    }

    @Override
    public void setImageSize() {

    }
}
