/*
 * Keeps one lazily created shared instance that builds translate animations, with every coordinate
 * measured relative to the animated view's own size.
 */
package com.zenbefen.android.factory.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 管理动画的类
 *
 */
public class AnimManager {
	static AnimManager mAnimManager;

	public static AnimManager get() {
		if (mAnimManager == null) {
			mAnimManager = new AnimManager();
		}
		return mAnimManager;
	}

	/**
	 * 位移动画
	 */
	public Animation getRelativeSelfTranslateAnimation(float startXscale, float startYscale, float endXscale, float endYscale, long durationMillis) {
		// TranslateAnimation takes its values as fromX, toX, fromY, toY, so the parameters are
		// reordered here. A value of 1.0 means one full view width or height. For example, (0, 1,
		// 0, 0, 300) starts one view height below and slides up into place over 300 ms.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				startXscale,
				Animation.RELATIVE_TO_SELF,
				endXscale,
				Animation.RELATIVE_TO_SELF,
				startYscale,
				Animation.RELATIVE_TO_SELF,
				endYscale);
		animation.setDuration(durationMillis);
		return animation;
	}

}
