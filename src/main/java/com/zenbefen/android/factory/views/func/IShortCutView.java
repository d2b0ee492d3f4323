/*
 * Base popup for shortcut menus. Callers hand it a module list, then call showPopwindow with an
 * anchor view. The base keeps the list and has an empty show hook that subclasses override to
 * position the window.
 */
package com.zenbefen.android.factory.views.func;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.bean.ModuleBean;

import java.util.ArrayList;

public abstract class IShortCutView extends PopupWindow {

    protected ArrayList<ModuleBean> shortMouleList;

    public IShortCutView(Context context) {
        super(context);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    public void setShortMouleList(ArrayList<ModuleBean> shortMouleList) {
        this.shortMouleList = shortMouleList;
    }

    public void showPopwindow(View view) {
    }

    public void dismissPopWindow() {
        dismiss();
    }

}
