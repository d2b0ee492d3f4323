/*
 * Binds a list of modules into shortcut rows, each showing the module's name and icon. Tapping a
 * row opens that module through Go2Util and then tells the listener, which the style-2 popup uses
 * to dismiss itself.
 */
package com.zenbefen.android.factory.views.func;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.List;

public class ShortCutStyle2Adapter extends BaseAdapter {

    private Context mContext;
    private List<ModuleBean> list;
    private OnShortCutClickListener mOnShortCutClickListener;

    public ShortCutStyle2Adapter(Context mContext, List<ModuleBean> list, OnShortCutClickListener mOnShortCutClickListener) {
        this.mContext = mContext;
        this.list = list;
        this.mOnShortCutClickListener = mOnShortCutClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are inflated only when the list has no recycled view, and the holder stored in the
        // view's tag lets reused rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shortcur_style2_item, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ModuleBean bean = list.get(position);
        viewHolder.text.setText(bean.getName());
        ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), viewHolder.icon);
        // The click listener is set on every bind, not only on inflation, so a recycled row opens
        // the module it now shows rather than the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goModule(bean,v);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView text;
    }

    /**
     * Navigation starts before the listener runs, so the popup is dismissed only after the module
     * has been launched; the listener must be non-null or every tap throws.
     */
    private void goModule(ModuleBean bean, View view){
        Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", null), bean.getOutlink(), "", null);
        mOnShortCutClickListener.onShortCutClick(view);
    }

    public interface OnShortCutClickListener{
        void onShortCutClick(View view);
    }
}
