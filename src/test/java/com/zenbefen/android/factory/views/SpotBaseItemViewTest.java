/*
 * Checks that a spot card takes its background colour, top spacer and status label from the
 * module's attrs JSON, and falls back to defaults when attrs are absent. The card helper sets the
 * module map on a new item view before initView and setData. The view it returns therefore shows
 * the styling that map asks for, together with the bound bean's title and status.
 */
package com.zenbefen.android.factory.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpotBaseItemViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds one bound card and returns its holder so the assertions can read the child views.
     * showStatus goes straight to initView, and status becomes the bean's status text.
     */
    private SpotBaseItemViewHolder card(String moduleJson, boolean showStatus, String status) {
        SpotBaseItemView item = new SpotBaseItemView(context);
        item.setModuleData(ConfigureUtils.toMap(moduleJson));
        SpotBaseItemViewHolder holder = new SpotBaseItemViewHolder();
        item.initView(holder, LayoutInflater.from(context).inflate(R.layout.spot_base_item, null), showStatus);
        SpotBean spot = new SpotBean();
        spot.setTitle("T");
        spot.setStatus_text(status);
        item.setData(holder, spot);
        return holder;
    }

    @Test
    public void cardTakesColourSpacerAndStatusFromModuleData() {
        // A card_vertical_space of "0" is expected to hide the top spacer entirely rather than
        // give it a zero margin.
        SpotBaseItemViewHolder holder = card("{\"attrs\":{\"card_vertical_space\":\"0\",\"card_color\":\"#fff3e0\"}}",
                true, "直播中");
        assertEquals(View.GONE, holder.view_item_top_view.getVisibility());
        // "#fff3e0" has no alpha part, so the parsed colour is fully opaque: 0xfffff3e0.
        assertEquals(0xfffff3e0, ((ColorDrawable) holder.view_item_main_top_ll.getBackground()).getColor());
        assertEquals(View.VISIBLE, holder.view_item_status.getVisibility());
        assertEquals("直播中", holder.view_item_status.getText().toString());
        assertEquals("T", holder.view_item_title.getText().toString());

        // With empty module JSON the defaults apply: a visible spacer with a toDip(7) top margin
        // and a white background. The status label is hidden because showStatus is false, even
        // though a status text is set.
        holder = card("{}", false, "直播中");
        assertEquals(View.VISIBLE, holder.view_item_top_view.getVisibility());
        assertEquals(Util.toDip(7), ((LinearLayout.LayoutParams) holder.view_item_top_view.getLayoutParams()).topMargin);
        assertEquals(0xffffffff, ((ColorDrawable) holder.view_item_main_top_ll.getBackground()).getColor());
        assertEquals(View.GONE, holder.view_item_status.getVisibility());
    }
}
