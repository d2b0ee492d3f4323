/*
 * Feeds image resource ids to a FancyCoverFlow as an endless carousel. The count is
 * Integer.MAX_VALUE, and getItem, getItemId and getCoverFlowItem all wrap each position onto the
 * list with a modulo. Each cell is inflated once at a fixed size and reused through a ViewHolder
 * kept in its tag.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.fancy.FancyCoverFlow;
import com.zenbefen.android.factory.fancy.FancyCoverFlowAdapter;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import java.util.List;

public class WeatherConstellationAdapter extends FancyCoverFlowAdapter {
    private Context mContext;
    private List<Integer> list;
    private int mItemWidth = 0;
    private int mItemHeight = 0;
    private FancyCoverFlow fancyCoverFlow;

    public WeatherConstellationAdapter(Context context, FancyCoverFlow view, List<Integer> mBeans) {
        super();
        this.mContext = context;
        this.fancyCoverFlow = view;
        list = mBeans;
        // The fixed cell size of 100 by 125 dp is converted to pixels once, here. It is then
        // applied to each newly inflated cell.
        mItemWidth = Util.dip2px(100);
        mItemHeight = Util.dip2px(125);
    }

    @Override
    public int getCount() {
        // A practically unlimited count lets the carousel keep scrolling without reaching an end.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        int index = position;
        // Positions below the list size are used as they are, and larger ones wrap. With 5 ids,
        // position 12 maps to 12 % 5 = 2. The list must not be empty, because any position would
        // then reach a modulo by zero.
        if (position >= list.size()) {
            index = position % list.size();
        }
        return list.get(index);
    }

    @Override
    public long getItemId(int position) {
        int index = position;
        if (position >= list.size()) {
            index = position % list.size();
        }
        // The wrapped index is used as the id, so positions that show the same image share an id.
        return index;
    }

    public void updateItem(int resource, int position) {
        int first = fancyCoverFlow.getFirstVisiblePosition();
        fancyCoverFlow.getChildAt(position - first);
    }

    @Override
    public View getCoverFlowItem(int position, View reusableView,
                                 ViewGroup parent) {
        ViewHolder mViewHolder;
        if (reusableView == null) {
            reusableView = View.inflate(mContext, R.layout.item_weather_constellation, null);
            mViewHolder = new ViewHolder();
            mViewHolder.weather_con_img = (ImageView) reusableView
                    .findViewById(R.id.weather_con_img);
            reusableView.setLayoutParams(new FancyCoverFlow.LayoutParams(mItemWidth,
                    mItemHeight));
            if (reusableView != null) {
                reusableView.setTag(mViewHolder);
            }
        } else {
            mViewHolder = (ViewHolder) reusableView.getTag();
        }
        // This uses the same wrap as getItem. The resource is set on every bind, so a reused cell
        // never keeps its previous image.
        if (position >= list.size()) {
            ThemeUtil.setImageResource(mContext,
                    mViewHolder.weather_con_img, list.get(position % list.size()));
        } else {
            ThemeUtil.setImageResource(mContext,
                    mViewHolder.weather_con_img, list.get(position));
        }

        return reusableView;
    }

    class ViewHolder {

        ImageView weather_con_img;
    }
}
