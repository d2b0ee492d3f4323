/*
 * Abstract FrameLayout base for a subscription view. Subclasses accept an adapter, module_data and
 * data lists, refresh themselves and report whether they hold data. A server type value is kept in
 * a public field.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Map;

public abstract class CompSubscirbeBase extends FrameLayout {
	
	/**
	 * Starts at 1000 until setServerType replaces it; because the field is public, callers may
	 * also write it directly.
	 */
	public int currentServerType = 1000;

	public CompSubscirbeBase(Context context) {
		super(context);
	}
	
	abstract public CompSubscirbeBase setAdapter(Object adapter);
	
	abstract public CompSubscirbeBase setModule_data(Map<String, String> module_data);
	
	abstract public CompSubscirbeBase refreshData();
	
	abstract public void setSubscribe_pos(int pos);
	 
	/**
	 * Uses raw ArrayList types for both the argument and the return value, so element types are
	 * not checked.
	 */
	abstract public ArrayList setDataList(ArrayList list, Object positionInfo);
	
	abstract public boolean hasData();
	
	abstract public void hideTopLayout();

	/**
	 * Empty by default; scData is used only by subclasses that override this method.
	 */
	public void setParams(String scData) {
	}

	public void setServerType(int currentServerType) {
		this.currentServerType = currentServerType;
	}
}
