/*
 * Pull-down refresh header that moves an SVGA sun animation, loaded from the sun.svga asset, along
 * a circular arc as the list is pulled. It pins the sun near the top center when ready or
 * refreshing. finishAnimation then drops it toward the right edge with a value animator. The clip
 * is replayed by its own finish callback until the drop ends, tags it "over" and stops it.
 * setState restarts the clip with a cleared tag. group serves as the arc radius and inDownAnim
 * blocks overlapping drops.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class XListViewMXUHeader extends LinearLayout implements IXListViewHeader {

	private ImageView mADImageView;
	private SVGAImageView mArrowImageView;
	private LinearLayout mContainer;
	private IXListViewMoveListener moveListener;
	private Context context;

	private float totalHeight;
	/**
	 * Arc radius in pixels: half the screen width at first, raised to any larger totalHeight seen
	 * by setState or finishAnimation.
	 */
	private float group;

	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;

	private int topExtraMargin = 0;

	private int ad_Height = 0;

	private SVGAParser parser;
	private boolean inDownAnim = false;//是否在下回弹动画

	public XListViewMXUHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewMXUHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@Override
	public void initView(Context context) {
		this.context = context;

		// 初始情况，设置下拉刷新view高度为0
		android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.mxu_xlistview_header, null);
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);// 设置内部元素,位于容器的底部

		mADImageView = (ImageView) findViewById(R.id.xlistview_header_adimage);

		mArrowImageView = (SVGAImageView) findViewById(R.id.xlistview_header_arrow);

		parser = new SVGAParser(context);
		// Parsing completes asynchronously. The drawable appears only in the completion callback,
		// and on error the view keeps no drawable.
		parser.parse("sun.svga", new SVGAParser.ParseCompletion() {
			@Override
			public void onComplete(SVGAVideoEntity svgaVideoEntity) {
				SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
				mArrowImageView.setImageDrawable(drawable);
			}

			@Override
			public void onError() {

			}
		});

		mArrowImageView.setCallback(new SVGACallback() {
			@Override
			public void onPause() {

			}

			@Override
			public void onFinished() {
				// Any tag other than "over" replays the clip as soon as it ends, which makes it
				// loop. The drop animation's end sets "over" to break the loop.
				if (!TextUtils.equals(mArrowImageView.getTag().toString(), "over")) {
					mArrowImageView.startAnimation();
				}
			}

			@Override
			public void onRepeat() {

			}

			@Override
			public void onStep(int i, double v) {

			}
		});

		// For example, a WIDTH of 1080 gives a starting radius of 540.
		group = Variable.WIDTH * 0.5f;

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

	public void setState(int state, int totalHeight, float deltay) {
		this.totalHeight = totalHeight;
		// With deltay between 0 and totalHeight, l below ranges from group - totalHeight to group.
		// Keeping group at least totalHeight keeps the value inside Math.sqrt from going negative.
		if (totalHeight > group) {
			group = totalHeight;
		}

		// Clears a previous "over" tag before restarting, so the finish callback loops the clip
		// again after an earlier drop stopped it.
		if (!mArrowImageView.isAnimating()) {
			mArrowImageView.setTag("");
			mArrowImageView.startAnimation();
		}

		switch (state) {
			case STATE_NORMAL:
				// The sun rises as the pull grows. For example, with totalHeight 300 and deltay
				// 100 it sits at 200 plus the toDip(10) offset. A negative result falls back to
				// totalHeight.
				float y = totalHeight - deltay + Util.toDip(10);
				mArrowImageView.setY(y >= 0 ? y : totalHeight);

				// Puts the sun on a circle of radius group. For example, with WIDTH 1080, group
				// 540, totalHeight 300 and deltay 100, l is 340 and sqrt(540² - 340²) is about
				// 419.5, so x is about 120.5 before the offset. At a full pull, l equals group and
				// x reaches the center.
				float l = group - this.totalHeight + deltay;

				double tempX = Variable.WIDTH / 2 - Math.sqrt(group * group - l * l);

				mArrowImageView.setX((float) tempX - Util.toDip(10));
				break;
			case STATE_READY:
				// Ready and refreshing both pin the sun to the same top-center spot where the drop
				// animation later starts.
				mArrowImageView.setX(Variable.WIDTH / 2 - Util.toDip(10));
				mArrowImageView.setY(Util.toDip(10));
				break;
			case STATE_REFRESHING:
				mArrowImageView.setX(Variable.WIDTH / 2 - Util.toDip(10));
				mArrowImageView.setY(Util.toDip(10));
				break;
			default:
		}
	}

	public void setTopExtraMargin(int extraMargin) {
		topExtraMargin = extraMargin;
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

	public void finishAnimation(float totalHeight) {
		// A call that arrives while a drop is running is ignored, so two animators never move the
		// sun at once.
		if (inDownAnim) {
			return;
		}
		this.totalHeight = totalHeight;
		if (totalHeight > group) {
			group = totalHeight;
		}
		inDownAnim = true;

		int fromY = (int) this.totalHeight;
		Point startPoint = new Point(Variable.WIDTH / 2 - Util.toDip(10), Util.toDip(10));

		// The drop ends at the right edge, just above the header height passed in.
		Point endPoint = new Point(Variable.WIDTH - Util.toDip(10), fromY - Util.toDip(10));

		// BallEvaluator gets the radius and computes each point between the start and end points.
		// The update listener below copies every point onto the sun.
		ValueAnimator valueAnimator = ValueAnimator.ofObject(new BallEvaluator((int) group, group, 0), startPoint, endPoint);
		valueAnimator.setDuration(800);
		valueAnimator.start();
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Point point = (Point) animation.getAnimatedValue();

				mArrowImageView.setX(point.x);
				mArrowImageView.setY(point.y);
			}
		});
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				inDownAnim = false;
				if (mArrowImageView.isAnimating()) {
					// The "over" tag is set before stopping, so a finish callback that follows
					// does not restart the clip.
					mArrowImageView.setTag("over");
					mArrowImageView.stopAnimation();
				}
			}
		});
	}

	public void setHeaderMoveListener(IXListViewMoveListener listener) {
		this.moveListener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mArrowImageView != null) {
			// Clears any view animation on the SVGA view when the header leaves the window.
			mArrowImageView.clearAnimation();
		}
	}

	@Override
	public View getView() {
		return this;
	}

}
