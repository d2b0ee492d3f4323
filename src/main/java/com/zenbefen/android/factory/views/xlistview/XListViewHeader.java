/*
 * Pull-down refresh header for a list that shows hint text. A container inflated with zero height
 * sits inside this layout, and the list grows it through setVisiableHeight while the user drags.
 * Each new height goes to the optional move listener. setState switches the hint among three fixed
 * states and sends the same string to the listener. An optional ad image is sized and loaded once
 * during construction from global Variable settings, and a refresh logo GIF is loaded into the
 * arrow view, with a vertical layout used when the refresh style is "2".
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.ResourceUtils;

public class XListViewHeader extends LinearLayout implements IXListViewHeader {
    private LinearLayout mContainer;

    private ImageView mArrowImageView;

    private TextView mHintTextView;

    private IXListViewMoveListener moveListener;
    /**
     * header content view,
     */
    private LinearLayout mHeaderContent;

    private ImageView mADImageView;

    /**
     * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) returns early and the hint keeps
     * the text from the inflated layout.
     */
    private int mState = STATE_NORMAL;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private int topExtraMargin = 0;
    private Context context;

    private int ad_Height = 0;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void initView(Context context) {
        this.context = context;

        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // Inflating with a null parent drops the layout root's own params, so the params passed to
        // addView decide the size, with a height of 0 to keep the header hidden until it is
        // pulled.
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.xlistview_header, null);
        addView(mContainer, lp);
        // When this header is taller than the container, the container sits at its bottom edge,
        // next to the list content.
        setGravity(Gravity.BOTTOM);// 设置内部元素,位于容器的底部

        mHeaderContent = (LinearLayout) findViewById(R.id.xlistview_header_content);
        mADImageView = (ImageView) findViewById(R.id.xlistview_header_adimage);
        mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);


        // Needs mADImageView, so it must run after the findViewById lookups above.
        initADImage();

        // Any exception from loading the GIF or from the style switch is caught and ignored, so
        // construction still finishes with the layout's default orientation and padding.
        try {
            HGLImageLoader.loadingGifImg(context,R.drawable.list_refresh_logo, mArrowImageView);
            if (TextUtils.equals("2", Variable.HGRefreshStyle)) {
                mHeaderContent.setOrientation(VERTICAL);
                mHintTextView.setPadding(0, Util.toDip(2), 0, Util.toDip(6));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stays 0 unless initADImage found an ad to show.
     */
    public int getAd_Height() {
        return ad_Height;
    }

    public void initADImage() {
        if (Variable.HAS_REFRESH_AD && !TextUtils.isEmpty(Variable.PULL_DOWN_AD)) {
            // The ad band is 30% of the screen width; for example, a WIDTH of 1080 gives 324 px.
            // If the condition fails, the image keeps its inflated visibility and ad_Height stays
            // 0.
            ad_Height = (int) (Variable.WIDTH * 0.3);
            Util.setVisibility(mADImageView, View.VISIBLE);

            LayoutParams lp = (LayoutParams) mADImageView.getLayoutParams();
            lp.height = ad_Height;
            mADImageView.setLayoutParams(lp);

            ImageLoaderUtil.loadingImg(context, Variable.PULL_DOWN_AD, mADImageView,
                    Variable.WIDTH, ad_Height);
        }
    }

    @Override
    public void finishAnimation(float deltaY) {

    }

    /**
     * Only the state changes the hint; totalHeight and deltay are ignored. A repeated state
     * returns before any update, so the listener is told once per change.
     */
    public void setState(int state, int totalHeight, float deltay) {
        if (state == mState)
            return;

        switch (state) {
            case STATE_NORMAL:
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                if (moveListener != null) {
                    moveListener.setRefreshText(ResourceUtils
                            .getString(R.string.xlistview_header_hint_normal));
                }
                break;
            case STATE_READY:
                mHintTextView.setText(R.string.xlistview_header_hint_ready);
                if (moveListener != null) {
                    moveListener.setRefreshText(ResourceUtils
                            .getString(R.string.xlistview_header_hint_ready));
                }
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(R.string.xlistview_header_hint_loading);
                if (moveListener != null) {
                    moveListener.setRefreshText(ResourceUtils
                            .getString(R.string.xlistview_header_hint_loading));
                }
                break;
            default:
        }

        mState = state;
    }

    public void setTopExtraMargin(int extraMargin) {
        topExtraMargin = extraMargin;
    }

    /**
     * getHeight reports the last laid-out size, so right after setVisiableHeight it can still hold
     * the old value until the next layout pass.
     */
    public int getVisiableHeight() {
        return mContainer.getHeight();// 取容器的距离
    }

    public void setVisiableHeight(int height) {
        // A negative height would be read by LayoutParams as MATCH_PARENT (-1) or WRAP_CONTENT
        // (-2), so overscroll values such as -15 are clamped to 0 and the header collapses
        // instead.
        if (height < 0)
            height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer
                .getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);

        if (moveListener != null) {
            // The listener gets the clamped height, not the requested one.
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
