package com.zenbefen.android.factory.views.func;

import com.zenbefen.android.factory.bean.ModuleBean;

import java.util.ArrayList;

/**
 * Gets the shortcut modules once they are loaded.
 */
public interface IShortCutListener {

    void next(ArrayList<ModuleBean> moduleList);
}
