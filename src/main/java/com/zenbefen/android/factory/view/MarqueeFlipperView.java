/*
 * A header view that stacks a row holding two MarqueeView rollers (weather icons and news titles,
 * plus a sign image or a divider) above a separator line. Both stay hidden after construction.
 * setModule_data reads colours and flags from the module config and must come before initData,
 * because the item callbacks and initWeather read those fields. initData binds the news list and
 * its click navigation, then calls initWeather, which binds weather, starts both rollers and
 * finally shows the header.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsRollBean;
import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarqueeFlipperView extends LinearLayout {
    private List<WeatherCloudBean> data_list;
    private View child;
    private View viewline;
    private MarqueeView weather_marqueeView;
    private MarqueeView title_marqueeView;
    private ImageView img_sign;
    private View space;
    private Map<String, String> module_data;
    private boolean isHiddenSourceTag;
    /**
     * The accent used for the source tag's stroke and text colour.
     */
    private int checkedColor;
    /**
     * When true, initWeather shows the animated sign image; when false, it shows the divider line.
     */
    private boolean rollingShowWeather;
    /**
     * The size in dp applied to the sign image; 0 keeps the size set in the layout.
     */
    private int rollingNewsImageSize;
    private Context context;

    /**
     * Returns a new view on each call, not a shared one.
     */
    public static MarqueeFlipperView getInstance(Context context) {
        return new MarqueeFlipperView(context);
    }

    public MarqueeFlipperView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        initView(context);
    }

    /**
     * The isFlipping checks keep repeated calls from restarting a roller that is already running.
     */
    public void startFlipping() {
        if (!weather_marqueeView.isFlipping()) {
            weather_marqueeView.start();
        }
        if (!title_marqueeView.isFlipping()) {
            title_marqueeView.start();
        }
    }

    public MarqueeFlipperView setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        // Uses the module's button background colour, falling back to the global colorScheme and
        // then to "#ff4c87".
        this.checkedColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));
        // True when the value is "0", which is also the default.
        this.rollingShowWeather = TextUtils.equals("0", ConfigureUtils.getMultiValue(module_data, "attrs/rollingShowWeather", "0"));
        this.isHiddenSourceTag = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isHiddenSourceTag", "0"));
        rollingNewsImageSize = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/rolling_new_image_size", "0"));
        return this;
    }

    private void initView(Context context) {
        // With a null parent, the root's layout_ attributes in the XML are not applied; addView
        // gives the views default parameters instead.
        child = LayoutInflater.from(context).inflate(R.layout.mix_marquee_header_layout, null);
        img_sign = (ImageView) child.findViewById(R.id.img_sign);
        viewline = child.findViewById(R.id.viewline);
        weather_marqueeView = (MarqueeView) child.findViewById(R.id.mix_header_weather_marqueeView);
        title_marqueeView = (MarqueeView) child.findViewById(R.id.mix_header_title_marqueeView);
        this.addView(child);
        space = LayoutInflater.from(context).inflate(R.layout.marquee_line, null);
        this.addView(space);

        // Both views stay hidden until initWeather runs.
        child.setVisibility(GONE);
        space.setVisibility(GONE);
    }

    public void initData(final List<NewsBean> list, NewsBean weatherBean) {
        title_marqueeView.setNewsList(list);
        // A fresh item view is inflated on every call, and its tag is styled with checkedColor
        // before any text is set.
        title_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
            @Override
            public View getItemView(int pos, Object data) {
                final NewsBean bean = (NewsBean) data;
                View view = LayoutInflater.from(context).inflate(R.layout.marquee_title_layout, null);
                TextView marquee_title_mark = (TextView) view.findViewById(R.id.marquee_title_mark);
                TextView marquee_title = (TextView) view.findViewById(R.id.marquee_title);

                ThemeUtil.setStrokeBg(marquee_title_mark, checkedColor, Util.toDip(3.0F));
                marquee_title_mark.setTextColor(checkedColor);
                // A null bean leaves the texts as the layout defines them.
                if (bean != null) {
                    Util.setText(marquee_title_mark, bean.getSource());
                    marquee_title.setText(bean.getTitle());
                }
                // When the tag is not hidden and the source is empty, its visibility is left as
                // the layout sets it.
                if (isHiddenSourceTag) {
                    Util.setVisibility(marquee_title_mark, GONE);
                } else if (bean != null && !Util.isEmpty(bean.getSource())) {
                    Util.setVisibility(marquee_title_mark, VISIBLE);
                }
                return view;
            }
        });
        title_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View view) {
                // pos indexes the list captured here, so it must be the same list handed to
                // setNewsList.
                if (list.get(pos) == null) {
                    return;
                }
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("id", list.get(pos).getId());
                paramMap.put("title", list.get(pos).getTitle());
                // Opens the item using its module id, id and title parameters, together with its
                // outlink.
                Go2Util.goTo(context, Go2Util.join(list.get(pos).getModule_id(), "", paramMap), list.get(pos).getOutlink(), "", null);
            }
        });
        initWeather(weatherBean);
    }

    public void initWeather(final NewsBean weatherBean) {
        // A null weather bean hides only the weather roller; the header row is still shown below.
        if (weatherBean != null) {
            Util.setVisibility(weather_marqueeView, VISIBLE);
            weather_marqueeView.setNewsList(weatherBean.getRollList());
            weather_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
                @Override
                public View getItemView(int pos, Object data) {
                    NewsRollBean bean = (NewsRollBean) data;
                    View view = LayoutInflater.from(context).inflate(R.layout.marquee_weather_layout, null);
                    ImageView marquee_weather_icon = (ImageView) view.findViewById(R.id.marquee_weather_icon);
                    ImageLoaderUtil.loadingImg(context, bean.getPic(), marquee_weather_icon, R.drawable.weather_weather_img);
                    return view;
                }
            });
            weather_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, View view) {
                    // The empty check guards the lookup, and pos indexes the bean's roll list.
                    if (weatherBean.getRollList() != null && weatherBean.getRollList().size() > 0) {
                        NewsRollBean bean = weatherBean.getRollList().get(pos);
                        // Items without an outlink do nothing when clicked.
                        if (!TextUtils.isEmpty(bean.getOutLink())) {
                            Go2Util.goTo(context, "", bean.getOutLink(), "", null);
                        }
                    }
                }
            });
        } else {
            Util.setVisibility(weather_marqueeView, GONE);
        }
        // The title roller is started here too, even when there is no weather.
        startFlipping();
        child.setVisibility(VISIBLE);
        space.setVisibility(VISIBLE);
        if (rollingShowWeather) {
            img_sign.setVisibility(VISIBLE);
            viewline.setVisibility(GONE);
            ImageLoaderUtil.loadingApngQuickImage(context, img_sign, R.drawable.mix_head_jurassic);
        } else {
            img_sign.setVisibility(GONE);
            viewline.setVisibility(VISIBLE);
        }
        // The size is applied even when img_sign is hidden; e.g. a value of 40 sets both sides to
        // 40dp in pixels.
        if (rollingNewsImageSize != 0) {
            img_sign.getLayoutParams().height = SizeUtils.dp2px(rollingNewsImageSize);
            img_sign.getLayoutParams().width = SizeUtils.dp2px(rollingNewsImageSize);
            img_sign.requestLayout();
        }

    }

}
