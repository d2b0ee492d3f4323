/*
 * Builds a pull-to-refresh header with an arrow image that grows as the header is pulled and spins
 * while refreshing, plus an optional banner image above it. Construction inflates the layout and
 * sizes the banner first, then fixes the content height. onHeaderMove resizes the arrow from the
 * pull offset, onStateRefreshing starts the spin, and a pull back to zero offset stops it. Move
 * and finish events are also passed on to the listener set through setHeaderMoveListener.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

public class XRefreshViewExtendHeaderStyle3 extends LinearLayout implements
		IHeaderCallBack {
	private ImageView mADImageView;
	private ImageView smart_refresh_header_arrow_iv;
	/**
	 * Height of the content area in pixels and the upper bound for the pull offset used in arrow
	 * scaling. It grows by the banner height when a banner is shown.
	 */
	private int refreshContentHeight = SizeUtils.dp2px(55);
	private int arrowSize = SizeUtils.dp2px(35);
	private Context mContext;
	private android.animation.ObjectAnimator animator;
	private RelativeLayout.LayoutParams arrowParams;

	
	public XRefreshViewExtendHeaderStyle3(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public XRefreshViewExtendHeaderStyle3(Context context) {
		this(context, null);
	}
	
	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.smart_refresh_header_layout3, null);
		smart_refresh_header_arrow_iv = (ImageView)view.findViewById(R.id.smart_refresh_header_arrow_iv);
		mADImageView = (ImageView) view.findViewById(R.id.smart_refresh_header_adimage_iv);
		// Must run before the content params below are built, because it may add the banner height
		// to refreshContentHeight.
		initADImage();
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, refreshContentHeight);
		addView(view, contentParams);
		
		// Kept so onHeaderMove can change width and height on this one object and reapply it on
		// every move.
		arrowParams= (RelativeLayout.LayoutParams) smart_refresh_header_arrow_iv.getLayoutParams();
	}

	private void initADImage() {
		if (Variable.HAS_REFRESH_AD && !TextUtils.isEmpty(Variable.PULL_DOWN_AD)) {
			Util.setVisibility(mADImageView, View.VISIBLE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mADImageView.getLayoutParams();
			// The banner is 30% of Variable.WIDTH (a width of 1080 gives 324 pixels), and the
			// image is loaded at that same size.
			int adHeight = (int) (Variable.WIDTH * 0.3);
			params.height = adHeight;
			mADImageView.setLayoutParams(params);
			ImageLoaderUtil.loadingImg(mContext, Variable.PULL_DOWN_AD, mADImageView, Variable.WIDTH, (int) (Variable.WIDTH * 0.3)); 
			refreshContentHeight += adHeight;
		}
	}
	
	
	
	@Override
	public void hide() {
		setVisibility(GONE);
	}

	@Override
	public int getHeaderHeight() {
		return getMeasuredHeight();
	}

	@Override
	public void onStateFinish(boolean hideHeader) {
		if(headerMoveListener!=null)headerMoveListener.onStateFinish();
	}

	@Override
	public void onStateNormal() {
		
	}

	@Override
	public void onStateReady() {
		
	}

	@Override
	public void onStateRefreshing() {
		startRotateAnimator();
	}

	@Override
	public void setRefreshTime(long time) {
		
	}

	@Override
	public void show() {
		setVisibility(VISIBLE);
	}
	
	@Override
	public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
		// The listener receives the raw values before the offset is clamped below.
		if(headerMoveListener!=null)headerMoveListener.onHeaderMove( headerMovePercent,  offsetY, deltaY);
		if(offsetY<0){
			offsetY = 0;
		}
		offsetY = offsetY>refreshContentHeight?refreshContentHeight:offsetY;
		if(arrowParams == null) return;
		// The pull fraction runs from 0 to 1. Width starts at 0.2 of arrowSize and is capped at
		// arrowSize, while height runs from 0 to arrowSize. At half pull the arrow is 0.7 by 0.5
		// of arrowSize, and from 0.8 onward the width stays full.
		double temp = (1f*offsetY/refreshContentHeight)*1f;
		int newArrowWidth= (int) ((0.2+temp)*arrowSize);
		int newArrowHeight= (int) ((1f*offsetY/refreshContentHeight)*1f*arrowSize);
		newArrowWidth = newArrowWidth<=arrowSize?newArrowWidth:arrowSize;
		arrowParams.width = newArrowWidth;
		arrowParams.height = newArrowHeight;
		smart_refresh_header_arrow_iv.setLayoutParams(arrowParams);
		// Returning to zero offset stops and drops a running spin, so the next refresh builds a
		// fresh animator.
		if(offsetY==0){
			if(animator!=null){
				animator.end();
				animator = null;
			}
		}
	}
	
	/**
	 * 开启旋转动画
	 */
	private void startRotateAnimator() {
		// Turns the arrow once every 500 ms at constant speed and repeats until onHeaderMove ends
		// it at zero offset.
		animator = android.animation.ObjectAnimator.ofFloat(
				smart_refresh_header_arrow_iv, "rotation", 0f, 359f);
		animator.setDuration(500);					
		animator.setInterpolator(new LinearInterpolator());		
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setRepeatMode(ObjectAnimator.RESTART);
		animator.start();
	}

	private RecyclerHeaderMoveListener headerMoveListener;
	
	@Override
	public void setHeaderMoveListener(RecyclerHeaderMoveListener headerMoveListener) {
		this.headerMoveListener = headerMoveListener;
	}
}
