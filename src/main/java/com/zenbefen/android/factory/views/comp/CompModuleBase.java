/*
 * Abstract FrameLayout base for a configurable module view. It takes module_data, a list of
 * NewsBean items and an INavigatorListener whose callback takes a boolean. The two-step initData
 * stores the column id before passing control to the subclass's abstract overload.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.util.LogUtil;

import java.util.List;
import java.util.Map;

public abstract class CompModuleBase extends FrameLayout{

	public CompModuleBase(Context context) {
		super(context);
	}
	
	abstract public  CompModuleBase setModule_data(Map<String, String> module_data);

     /**
      * Public and mutable; sign is not assigned anywhere in this class.
      */
     public String sign;
	 public String columnId;
	
	/**
	 * Sets columnId first so the abstract overload can read it, and logs the id through LogUtil.e
	 * under the tag Theme.
	 */
	public void initData(String columnId, List<NewsBean> data, INavigatorListener iNavigatorListener) {
		this.columnId = columnId;
		LogUtil.e("Theme","栏目ID = "+columnId);
		initData(data, iNavigatorListener);
	}

	abstract public void initData(List<NewsBean> data, INavigatorListener iNavigatorListener);

	public interface INavigatorListener{
		public void handleCompModuleView(boolean isModuleData);
	}

}
