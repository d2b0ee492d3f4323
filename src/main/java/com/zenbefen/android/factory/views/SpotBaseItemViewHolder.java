/*
 * Holds a spot card's views as public fields and has no methods of its own; every field starts
 * null and holds only what the card's setup assigns.
 */
package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of a spot card (layout spot_base_item), found by SpotBaseItemView.initView.
 */
public class SpotBaseItemViewHolder {

    public View view_item_top_view;
    public View view_item_bottom_line;
    public LinearLayout view_item_main_top_ll;
    public LinearLayout view_item_layout;
    public ImageView view_item_report_img_iv;
    public TextView view_item_time;
    public TextView view_item_title;
    public TextView view_item_status;
    public TextView view_item_content;
}
