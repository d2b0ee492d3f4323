/*
 * Builds a horizontal action-bar strip from a module config map. setModuleData stores the map,
 * then parses its "attrs/navigationSearchLink" string into the navigation_columns key/value table.
 * From there it either inflates a TV/radio layout (optionally with a newspaper button) or builds a
 * rounded search box. The box's children depend on searchLocation, and its hint text or carousel
 * entries are filled later by the asynchronous hot-search request in getSearchText. The public
 * getters read navigation_columns and viewFlipper, so they return only defaults until
 * setModuleData has run.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionbarSearchLayout extends LinearLayout {

    private Context mContext;
    /**
     * Filled only by initModuleData; it starts empty, so setView and the getters that test its
     * size fall back to defaults when the config has no valid "key:value" pairs.
     */
    private Map<String, String> navigation_columns = new HashMap<>();
    /**
     * Kept after setModuleData; initModuleData reads every "attrs/..." value from it.
     */
    private Map<String, String> module_data;
    private boolean showRadioTV;
    private boolean navWatchTVStyle;
    private String searchText;
    /**
     * Created only inside setView, so it stays null in radio/TV mode and before setModuleData;
     * getParamBundle checks for that null.
     */
    private MyViewFlipper viewFlipper;
    /**
     * Width override in pixels; 0 means setView derives the width from "scale" or the 200dp
     * default.
     */
    private int specWidth;
    /**
     * Time of the last click that isFastDoubleClick accepted; rejected clicks do not update it.
     */
    private long lastClickTime;

    public ActionbarSearchLayout(Context context) {
        super(context);
        mContext = context;
    }

    public ActionbarSearchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ActionbarSearchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setModuleData(Map<String, String> module_data) {
        setModuleData(module_data, 0);
    }

    /**
     * Stores the config before initModuleData runs, because parsing and view building read
     * module_data and specWidth.
     */
    public void setModuleData(Map<String, String> module_data, int width) {
        this.module_data = module_data;
        specWidth = width;
        initModuleData();
    }

    private void initModuleData() {
        String navigation = ConfigureUtils.getMultiValue(module_data, "attrs/navigationSearchLink", "");
        showRadioTV = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showRadioTV", "0"));
        navWatchTVStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/navWatchTVStyle", "0"));

        if (!TextUtils.isEmpty(navigation)) {
            // Pairs are separated by ";" and key from value by ":"; a pair with no colon yields
            // one element and is skipped by the length check below.
            String[] pairs = navigation.split(";");
            if (pairs != null && pairs.length > 0) {
                for (String pair : pairs) {
                    String[] keyValue = pair.split(":");
                    if (keyValue == null) return;
                    // A value that itself contains colons is rebuilt from the whole pair:
                    // "link:go:page" splits into three parts, and removing "link:" leaves
                    // "go:page".
                    if (keyValue.length > 2) {
                        keyValue[1] = pair.replace(keyValue[0] + ":", "");
                    }
                    if (keyValue.length > 1)
                        navigation_columns.put(keyValue[0], keyValue[1]);
                }
            }
        }

        // In radio/TV mode setView is never called, so the parsed columns do not shape the layout
        // and no flipper is created.
        if (showRadioTV) {
            if (navWatchTVStyle) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.actionbar_search_jlrm2, null);
                ImageView tv_ll = view.findViewById(R.id.actionbar_search_tv_img);
                ImageView radio_ll = view.findViewById(R.id.actionbar_search_radio_img);
                ImageView newpaper_ll = view.findViewById(R.id.actionbar_search_page_img);
                // Targets are read once here and captured by the listeners; each tap passes them
                // to Go2Util.goTo with empty extra arguments.
                final String watch_tv = ConfigureUtils.getMultiValue(module_data, "attrs/watch_tv", "");
                final String listen_radio = ConfigureUtils.getMultiValue(module_data, "attrs/listen_radio", "");
                final String readNewspaper = ConfigureUtils.getMultiValue(module_data, "attrs/readNewspaper", "");
                tv_ll.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, "", watch_tv, "", null);
                    }
                });
                radio_ll.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, "", listen_radio, "", null);
                    }
                });
                newpaper_ll.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, "", readNewspaper, "", null);
                    }
                });
                // The inflated layout fills this view; the search box from setView is not built in
                // this branch.
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                // The non-TV-style layout has only TV and radio buttons and reads no newspaper
                // link.
                View view = LayoutInflater.from(mContext).inflate(R.layout.actionbar_search_jlrm, null);
                ImageView tv_ll = view.findViewById(R.id.actionbar_search_tv_ll);
                ImageView radio_ll = view.findViewById(R.id.actionbar_search_radio_ll);
                final String watch_tv = ConfigureUtils.getMultiValue(module_data, "attrs/watch_tv", "");
                final String listen_radio = ConfigureUtils.getMultiValue(module_data, "attrs/listen_radio", "");
                tv_ll.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, "", watch_tv, "", null);
                    }
                });
                radio_ll.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, "", listen_radio, "", null);
                    }
                });
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        } else
            setView();
    }

    private void setView() {
        if (navigation_columns != null && navigation_columns.size() > 0) {
            String scale = navigation_columns.get("scale");
            String searchHeight = navigation_columns.get("searchHeight");
            String searchTextFont = navigation_columns.get("searchTextFont");
            String searchTextColor = navigation_columns.get("searchTextColor");

            String searchIconSize = navigation_columns.get("searchIconSize");
            String rightIconWidth = navigation_columns.get("rightIconWidth");
            String rightIconHeight = navigation_columns.get("rightIconHeight");

            final String searchLocation = navigation_columns.get("searchLocation");
            String searchColor = navigation_columns.get("searchColor");
            String searchCorner = navigation_columns.get("searchCorner");
            searchText = navigation_columns.get("searchText");
            final String isHotSearchScroll = navigation_columns.get("isHotSearchScroll");
            boolean showScanCode = ConvertUtils.toBoolean(navigation_columns.get("showScanCode"), false);
            String searchBarImageType = navigation_columns.get("searchBarImageType");


            // Each icon size is given in dp and defaults to 20dp before conversion to pixels.
            final int searchLeftIconSize = !Util.isEmpty(searchIconSize) ?
                    SizeUtils.dp2px(ConvertUtils.toFloat(searchIconSize)) : SizeUtils.dp2px(20);
            int searchRightIconWidth = !Util.isEmpty(rightIconWidth) ?
                    SizeUtils.dp2px(ConvertUtils.toFloat(rightIconWidth)) : SizeUtils.dp2px(20);
            int searchRightIconHeight = !Util.isEmpty(rightIconHeight) ?
                    SizeUtils.dp2px(ConvertUtils.toFloat(rightIconHeight)) : SizeUtils.dp2px(20);
            int cornerSize = SizeUtils.dp2px(!Util.isEmpty(searchCorner) ? ConvertUtils.toFloat(searchCorner) : 15);
            // Width is taken from specWidth first, then scale times Variable.WIDTH, then 200dp;
            // for example, scale "0.5" with Variable.WIDTH 1080 gives 540px.
            int width = specWidth > 0 ? specWidth : !Util.isEmpty(scale) ?
                    (int) (ConvertUtils.toFloat(scale) * Variable.WIDTH) : SizeUtils.dp2px(200);
            int searchHeightSize = SizeUtils.dp2px(!Util.isEmpty(searchHeight) ? ConvertUtils.toFloat(searchHeight) : 30);
            final float searchTextFontSize = !Util.isEmpty(searchTextFont) ? ConvertUtils.toFloat(searchTextFont) : 14.0f;
            final int searchTextColorInt = !Util.isEmpty(searchTextColor) ? ColorUtil.getColor(searchTextColor) : ColorUtil.getColor("#333333");
            //创建相关的视图 然后进行添加
            this.setOrientation(LinearLayout.HORIZONTAL);
            // RelativeLayout params are used so the CENTER_IN_PARENT rule can apply when the
            // config has centered "1"; the parent is expected to accept them.
            ViewGroup.LayoutParams lParams = new RelativeLayout.LayoutParams(width, searchHeightSize);
            if (getCentered()) {
                ((RelativeLayout.LayoutParams) lParams).addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            this.setLayoutParams(lParams);

            // Weight 1 with zero width lets the text take whatever space the icons leave.
            final TextView search_tv = Util.getNewTextView(mContext);
            final LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
            search_tv.setMaxLines(1);
            search_tv.setEllipsize(TextUtils.TruncateAt.END);
            search_tv.setGravity(Gravity.CENTER_VERTICAL);
            search_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, searchTextFontSize);
            search_tv.setTextColor(searchTextColorInt);
            if (!Util.isEmpty(searchText))
                search_tv.setText(searchText);

            ImageView search_iv = new ImageView(mContext);
            LinearLayout.LayoutParams imageViewParam1 = new LinearLayout.LayoutParams(searchLeftIconSize, searchLeftIconSize);
            // searchBarImageType "1" selects the white magnifier; any other value, including
            // absent, selects the default one.
            if (TextUtils.equals("1", searchBarImageType))
                search_iv.setBackgroundResource(R.drawable.navbar_center_search_white_2x);
            else
                search_iv.setBackgroundResource(R.drawable.navbar_center_search_2x);

            ImageView voice_iv = new ImageView(mContext);
            LinearLayout.LayoutParams imageViewParam2 = new LinearLayout.LayoutParams(searchRightIconWidth, searchRightIconHeight);
            voice_iv.setImageResource(R.drawable.navbar_center_search_scan);
            viewFlipper = new MyViewFlipper(mContext);
            viewFlipper.setFlipInterval(3000);
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_flipper_in_animation));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_flipper_out_animation));
            // The scan icon's width is subtracted only when it is shown, so the flipper can use
            // that space otherwise.
            int scanIconWidth = showScanCode ? searchRightIconWidth : 0;
            // Flipper width is the box width minus the left icon, the optional scan icon and both
            // rounded corners; for example, 540 - 60 - 0 - 2*45 = 390px.
            LinearLayout.LayoutParams imageViewParam3 = new LinearLayout.LayoutParams(width - searchLeftIconSize - scanIconWidth - cornerSize * 2, searchHeightSize);
            // If searchColor cannot be turned into a rounded background, the background falls back
            // to white with the same corner radius.
            try {
                this.setBackgroundDrawable(ShapeUtil.getDrawable(cornerSize, ColorUtil.getColor(searchColor)));
            } catch (Exception e) {
                this.setBackgroundDrawable(ShapeUtil.getDrawable(cornerSize, ConfigureUtils.parseColor("#ffffff")));
            }
            // An empty or unrecognised searchLocation adds no children, leaving only the
            // background.
            if (!Util.isEmpty(searchLocation)) {
                switch (searchLocation) {
                    // Layout: magnifier, then text, then the optional scan icon on the right.
                    case "0"://左边（放大轻+文字）
                        this.setGravity(Gravity.CENTER_VERTICAL);
                        imageViewParam1.leftMargin = SizeUtils.dp2px(8);
                        addView(search_iv, imageViewParam1);
                        textViewParam.leftMargin = SizeUtils.dp2px(5);
                        textViewParam.rightMargin = SizeUtils.dp2px(5);
                        addView(search_tv, textViewParam);
                        if (showScanCode) {
                            imageViewParam2.rightMargin = SizeUtils.dp2px(8);
                            addView(voice_iv, imageViewParam2);
                        }
                        break;
                    // Layout: optional scan icon on the left, text in the middle and the magnifier
                    // on the right.
                    case "1"://右边（文字+放大轻）
                        this.setGravity(Gravity.CENTER_VERTICAL);
                        if (showScanCode) {
                            imageViewParam2.leftMargin = SizeUtils.dp2px(8);
                            addView(voice_iv, imageViewParam2);
                        }
                        textViewParam.leftMargin = SizeUtils.dp2px(10);
                        textViewParam.rightMargin = SizeUtils.dp2px(5);
                        addView(search_tv, textViewParam);
                        imageViewParam1.rightMargin = SizeUtils.dp2px(8);
                        addView(search_iv, imageViewParam1);
                        break;
                    // Layout: magnifier, then the flipper where the text would go; the flipper
                    // gets its children only when the hot-search callback runs.
                    case "2"://轮播
                        this.setGravity(Gravity.CENTER_VERTICAL);
                        imageViewParam1.leftMargin = SizeUtils.dp2px(8);
                        addView(search_iv, imageViewParam1);

                        imageViewParam3.leftMargin = SizeUtils.dp2px(5);
                        imageViewParam3.rightMargin = SizeUtils.dp2px(5);
                        addView(viewFlipper, imageViewParam3);

                        if (showScanCode) {
                            imageViewParam2.rightMargin = SizeUtils.dp2px(8);
                            addView(voice_iv, imageViewParam2);
                        }
                        break;
                }
            }
            // The scan icon is only added to the box when showScanCode is set, so the listener is
            // attached under the same condition.
            if (showScanCode) {
                voice_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isFastDoubleClick())
                            return;
                        Go2Util.goTo(mContext, "", getScanLink(), "", null);
                    }
                });
            }

            // Runs when the request returns; if no hot_search URL is configured the callback never
            // runs, and in carousel mode the flipper stays empty.
            getSearchText(new ActionbarSearchLayout.ISearchCallBack() {
                @Override
                public void onNext(List<NewsBean> data) {
                    // With no data, carousel mode shows the static text inside the flipper as its
                    // only child, and the configured searchText is kept as the hint.
                    if (data == null) {
                        if (TextUtils.equals("2", searchLocation))
                            viewFlipper.addView(search_tv);
                        if (!Util.isEmpty(searchText))
                            search_tv.setText(searchText);
                        return;
                    }
                    // Real carousel only when location is "2" and isHotSearchScroll is true;
                    // flipping every 3000ms starts only with at least two titles.
                    if (TextUtils.equals("2", searchLocation) && ConvertUtils.toBoolean(isHotSearchScroll)) {
                        if (data.size() > 1)
                            viewFlipper.startFlipping();

                        for (NewsBean bean : data) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.actionbar_search_view_flipper_layout,
                                    null);
                            // The title is stored as the tag so getParamBundle can read which hint
                            // is currently shown.
                            view.setTag(bean.getTitle());
                            TextView tv = view.findViewById(R.id.search_tv);
                            tv.setMaxLines(1);
                            tv.setGravity(Gravity.CENTER_VERTICAL);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, searchTextFontSize);
                            tv.setTextColor(searchTextColorInt);
                            tv.setText(bean.getTitle());
                            ImageView iv = view.findViewById(R.id.search_iv);
                            LinearLayout.LayoutParams imageViewParam1 = new LinearLayout.LayoutParams(searchLeftIconSize, searchLeftIconSize);
                            iv.setBackgroundResource(R.drawable.navbar_center_search_2x);
                            iv.setLayoutParams(imageViewParam1);

                            viewFlipper.addView(view);
                        }
                    } else {
                        // Otherwise only the first title is used; an empty title falls back to the
                        // configured searchText.
                        if (TextUtils.equals("2", searchLocation))
                            viewFlipper.addView(search_tv);
                        NewsBean bean = data.get(0);
                        if (!Util.isEmpty(bean.getTitle()))
                            search_tv.setText(bean.getTitle());
                        else if (!Util.isEmpty(searchText))
                            search_tv.setText(searchText);
                    }
                }
            });
            // Publishes the search and scan targets once the box is built; in radio/TV mode this
            // never runs.
            MultiAppsConfigureUtil.setSearchOutlink(getLink());
            MultiAppsConfigureUtil.setVoiceOutlink(getScanLink());
        }
    }

    /**
     * Rejects a click within 1000ms of the last accepted one; clicks at 0, 600 and 1200ms give
     * accept, reject, accept, because the rejected click does not move lastClickTime.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    public MyViewFlipper getViewFlipper() {
        return viewFlipper;
    }

    public String getLink() {
        if (navigation_columns != null && navigation_columns.size() > 0) {
            return navigation_columns.get("link");
        }
        return "";
    }

    /**
     * Only the exact string "1" counts as centered; setView applies this to its layout params.
     */
    public boolean getCentered() {
        if (navigation_columns != null && navigation_columns.size() > 0) {
            String centered = navigation_columns.get("centered");
            return TextUtils.equals("1", centered);
        }
        return false;
    }

    /**
     * The config value is a whole number of dp, defaulting to 0, and is returned in pixels.
     */
    public int getLeftMargin() {
        if (navigation_columns != null && navigation_columns.size() > 0) {
            String leftMarginSize = navigation_columns.get("leftMarginSize");
            return SizeUtils.dp2px(ConvertUtils.toInt(leftMarginSize, 0));
        }
        return 0;
    }

    public int getRightMargin() {
        if (navigation_columns != null && navigation_columns.size() > 0) {
            String rightMarginSize = navigation_columns.get("rightMarginSize");
            return SizeUtils.dp2px(ConvertUtils.toInt(rightMarginSize, 0));
        }
        return 0;
    }

    /**
     * Returns the hint currently shown only in scrolling-carousel mode; any other mode, an empty
     * title, or an exception while reading the flipper gives null.
     */
    public Bundle getParamBundle() {
        try {
            String searchLocation = navigation_columns.get("searchLocation");
            String isHotSearchScroll = navigation_columns.get("isHotSearchScroll");
            if (TextUtils.equals("2", searchLocation) && ConvertUtils.toBoolean(isHotSearchScroll)) {
                if (null != viewFlipper)
                    searchText = (String) viewFlipper.getCurrentView().getTag();
                if (Util.isEmpty(searchText))
                    return null;
                Bundle bundle = new Bundle();
                bundle.putString("searchHint", searchText);
                return bundle;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Falls back to the "qrScanList" target when no scanLink is configured; both the scan icon and
     * setView's publish step use this.
     */
    public String getScanLink() {
        if (!Util.isEmpty(navigation_columns.get("scanLink")))
            return navigation_columns.get("scanLink");
        return "qrScanList";
    }

    /**
     * Receives the hot-search titles, or null for a failed request, invalid data or an empty list,
     * so setView handles both cases in one place.
     */
    interface ISearchCallBack {
        void onNext(List<NewsBean> data);
    }

    private void getSearchText(final ActionbarSearchLayout.ISearchCallBack listener) {
        // The URL comes from the shared base-settings map rather than this module's config; when
        // it is empty, no request is made and the listener is never called.
        String _url = ConfigureUtils.getMultiValue(ConfigureUtils.baseset_map, "hot_search", "");
        if (!TextUtils.isEmpty(_url)) {
            _url = ConfigureUtils.getUrl(_url);
            DataRequestUtil.getInstance(mContext).request(_url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String str) {
                    // Data the validator rejects is treated like a failed request, so the box
                    // keeps its configured text.
                    if (!ValidateHelper.isHogeValidData(mContext, str, false)) {
                        listener.onNext(null);
                        return;
                    }
                    List<NewsBean> data = JsonUtil.getSearchTextList(str);
                    if (data == null || data.size() <= 0) {
                        listener.onNext(null);
                        return;
                    }
                    listener.onNext(data);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String str) {
                    listener.onNext(null);
                }
            });
        }
    }

}
