/*
 * Pull-down refresh header with no text: it grows an arrow image with the pull distance and spins
 * it while refreshing. setVisiableHeight resizes the zero-height container and reports the height
 * to the listener. For the normal and ready states, setState scales the arrow by deltay over
 * totalHeight. For refreshing, it starts an endless rotation, and finishAnimation stops that
 * rotation half a second later. The animator field is the state shared between starting and
 * stopping. An optional ad image is set up at construction from global Variable settings.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

public class XListViewHeader3 extends LinearLayout implements IXListViewHeader {

	private ImageView mArrowImageView;
	private ImageView mADImageView;
	private LinearLayout mContainer;
	private IXListViewMoveListener moveListener;
	private Context context;
	/**
	 * Cached once. setState changes this same params object and reapplies it instead of reading
	 * the view's params each time.
	 */
	private LinearLayout.LayoutParams arrowParams;

	private float totalHeight;
	private ObjectAnimator animator;
	private int ad_Height = 0;

	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;
	/**
	 * Largest arrow edge in pixels (35 dp), reached when the pull equals totalHeight.
	 */
	private int arrowSize = SizeUtils.dp2px(35);

	public XListViewHeader3(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@Override
	public void initView(Context context) {
		this.context = context;

		// 初始情况，设置下拉刷新view高度为0
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.mxu_xlistview_header3, null);
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);

		mADImageView = (ImageView) findViewById(R.id.xlistview_header_adimage);
		mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);

		arrowParams = (LinearLayout.LayoutParams) mArrowImageView
				.getLayoutParams();

		initADImage();
	}

	public int getAd_Height() {
		return ad_Height;
	}

	public void initADImage() {
		if (Variable.HAS_REFRESH_AD
				&& !TextUtils.isEmpty(Variable.PULL_DOWN_AD)) {
			ad_Height = (int) (Variable.WIDTH * 0.3);
			Util.setVisibility(mADImageView, View.VISIBLE);

			LayoutParams lp = (LayoutParams) mADImageView.getLayoutParams();
			lp.height = ad_Height;
			mADImageView.setLayoutParams(lp);

			ImageLoaderUtil.loadingImg(context, Variable.PULL_DOWN_AD,
					mADImageView, Variable.WIDTH, ad_Height);
		}
	}

	/**
	 * There is no same-state guard, so every drag event recalculates the arrow size, and every
	 * call with STATE_REFRESHING restarts the rotation.
	 */
	public void setState(int state, int totalHeight, float deltay) {
		this.totalHeight = totalHeight;
		switch (state) {
		case STATE_NORMAL:
		case STATE_READY:
			// Keeps deltay within 0..totalHeight, so the ratio below stays between 0 and 1. When
			// totalHeight is 0, the ratio is 0.0/0.0, which is NaN, and the int casts below make
			// both sides 0.
			if (deltay < 0) {
				deltay = 0;
			}
			if (deltay > totalHeight) {
				deltay = totalHeight;
			}
			if (arrowParams == null){
				return;
			}
			// Width starts at 20% of arrowSize and grows with the ratio. For example, with an
			// arrowSize of 105, totalHeight 200 and deltay 100, the result is 105 * 0.7 = 73. From
			// a ratio of 0.8 on it would pass 105, so it is capped.
			int arrowW = (int) (arrowSize * (0.2+1.0 * deltay / totalHeight * 1.0));
			if (arrowW > arrowSize){
				arrowW = arrowSize;
			}

			// Height grows from 0 to the full arrowSize, so the arrow looks flattened early in the
			// pull (73 x 52 in the same example).
			int arrowH = (int) (arrowSize * (1.0 * deltay / totalHeight * 1.0));
			arrowParams.width = arrowW;
			arrowParams.height = arrowH;
			mArrowImageView.setLayoutParams(arrowParams);

			break;
		case STATE_REFRESHING:
			// A new animator is built each time this state arrives; the earlier one is ended first,
			// so finishAnimation ends the only one that spins.
			startRotateAnimator();
			break;
		default:
		}
	}

	public void finishAnimation(float deltaY) {
		// The 500 ms delay lets the spin show briefly after refresh ends. Setting the field to
		// null makes a repeated call do nothing and makes the next refresh build a new animator.
		Util.getHandler(context).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (animator != null) {
					animator.end();
					animator = null;
				}
			}
		}, 500);
	}

	private void startRotateAnimator() {
		if (animator != null) {
			animator.end();
		}
		// 0 and 360 degrees look the same, so stopping at 359 avoids showing that angle twice each
		// time the infinite RESTART loop jumps back to 0.
		animator = ObjectAnimator.ofFloat(mArrowImageView, "rotation", 0, 359);
		animator.setDuration(500);
		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setRepeatMode(ObjectAnimator.RESTART);
		animator.start();
	}

	/**
	 * This header has no margin to apply, so the value is ignored.
	 */
	public void setTopExtraMargin(int extraMargin) {
	}

	public int getVisiableHeight() {
		return mContainer.getHeight();// 取容器的距离
	}

	public void setVisiableHeight(int height) {
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer
				.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);

		if (moveListener != null) {
			moveListener.getHeaderHeight(height);
		}
	}

	public void setHeaderMoveListener(IXListViewMoveListener listener) {
		this.moveListener = listener;
	}

	@Override
	public View getView() {
		return this;
	}

}
