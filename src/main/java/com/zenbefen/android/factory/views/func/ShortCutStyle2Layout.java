/*
 * Style-2 shortcut popup: a list view in a wrap-content window that drops down from an anchor
 * view. Setting the module list installs a fresh adapter whose click callback closes the popup.
 */
package com.zenbefen.android.factory.views.func;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;

public class ShortCutStyle2Layout extends IShortCutView {

    private ListView mListView;
    private Context mContext;

    public ShortCutStyle2Layout(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
        initPopWindow();
    }

    private void initView(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.shortcut_style2_layout, null, false);
        setContentView(layout);
        mListView = (ListView) layout.findViewById(R.id.list_layout);
    }

    private void initPopWindow() {
        // Being focusable lets the popup receive key events, such as the back key, while it is
        // open.
        setOutsideTouchable(false);
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.shortCutStyle2Anim);
    }

    @Override
    public void setShortMouleList(ArrayList<ModuleBean> shortMouleList) {
        super.setShortMouleList(shortMouleList);
        // A new adapter is built on every call, so the list shown is always the one passed last.
        ShortCutStyle2Adapter adapter = new ShortCutStyle2Adapter(mContext, shortMouleList, new ShortCutStyle2Adapter.OnShortCutClickListener() {
            @Override
            public void onShortCutClick(View view) {
                dismiss();
            }
        });
        mListView.setAdapter(adapter);
    }

    @Override
    public void showPopwindow(View view) {
        super.showPopwindow(view);
        // The negative y offset lifts the popup by Util.toDip(8.0f) pixels so it overlaps the
        // anchor's bottom edge, and Gravity.RIGHT lines up its right edge with the anchor's.
        showAsDropDown(view, 0, -Util.toDip(8.0f), Gravity.RIGHT);
    }

}
