/*
 * Drives three mix-list parts inside a FragmentActivity whose content view is a bare FrameLayout:
 * MixListPagerAdapter with MixListZoomOutPageTransformer, MixListDeleteLikePopupWindow, and
 * MarqueeFlipperView. Before each test, the global Variable.WIDTH and HEIGHT are copied from this
 * display. After each change that needs layout or posted work, the main looper is idled so
 * children and positions exist before they are checked. Clicks that open a page are verified
 * through the next started activity and its Go2Util extras.
 */
package com.zenbefen.android.factory.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.ModWeatherStyle1Fragment;
import com.zenbefen.android.factory.adapter.MixListPagerAdapter;
import com.zenbefen.android.factory.adapter.MixListZoomOutPageTransformer;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsRollBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.util.SizeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The mix list's parts as its module page uses them: the card pager, the "not interested" popup
 * and the headline marquee.
 */
@RunWith(RobolectricTestRunner.class)
public class MixListPartsTest {

    private FragmentActivity activity;
    private FrameLayout content;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        content = new FrameLayout(activity);
        activity.setContentView(content);
        // Variable.WIDTH and HEIGHT are static globals, so they are reset from the current display
        // before every test.
        Variable.WIDTH = activity.getResources().getDisplayMetrics().widthPixels;
        Variable.HEIGHT = activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Builds a bean carrying only an id, title, bundle id, source and the fixed module id
     * "weather". The bundle id picks a card's tag text, and a non-empty source appears as the
     * marquee's mark.
     */
    private static NewsBean news(String id, String title, String bundle, String source) {
        NewsBean bean = new NewsBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setBundle_id(bundle);
        bean.setSource(source);
        bean.setModule_id("weather");
        return bean;
    }

    @Test
    public void cardsShowTheirTypeTagAndATapHandsOnTheBean() {
        ViewPager pager = new ViewPager(activity);
        // The pager's 300 by 200 size matches the width and height given to the adapter.
        content.addView(pager, new FrameLayout.LayoutParams(300, 200));
        MixListPagerAdapter adapter = new MixListPagerAdapter(activity, 300, 200);
        // itemVIew48PicTag set to "1" turns the type tags on; with null module data they are
        // hidden, as checked further down.
        adapter.setModuleData(ConfigureUtils.toMap("{\"attrs\":{\"itemVIew48PicTag\":\"1\"}}"));
        List<NewsBean> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(clicked::add);
        NewsBean gallery = news("1", "Autumn in pictures", "tuji", "");
        // The bundle ids "tuji" and "livmedia" give the tags "图集" and "视频".
        adapter.setItemBeans(Arrays.asList(gallery, news("2", "Live tonight", "livmedia", "")));
        pager.setAdapter(adapter);
        // Idling lets the ViewPager create and lay out its first two pages, so getChildAt(0) and
        // getChildAt(1) exist.
        shadowOf(Looper.getMainLooper()).idle();

        View card = pager.getChildAt(0);
        TextView tag = card.findViewById(R.id.mix_sub_list_tag_name);
        assertEquals(View.VISIBLE, tag.getVisibility());
        assertEquals("图集", tag.getText().toString());
        assertEquals("Autumn in pictures", ((TextView) card.findViewById(R.id.mix_sub_title_tv)).getText().toString());
        assertEquals("视频", ((TextView) pager.getChildAt(1).findViewById(R.id.mix_sub_list_tag_name)).getText().toString());
        // A tap on the card passes that page's own NewsBean object to the listener.
        card.performClick();
        assertEquals(Arrays.asList(gallery), clicked);

        // With module data cleared, notifyDataSetChanged plus an idle rebuilds the page without
        // its tag.
        adapter.setModuleData(null);
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.mix_sub_list_tag_name).getVisibility());
        // an item without a bundle id is tagged as an article
        adapter.setModuleData(ConfigureUtils.toMap("{\"attrs\":{\"itemVIew48PicTag\":\"1\"}}"));
        // The tag is switched back on first, so the article tag can show on the null-bundle item.
        adapter.setItemBeans(Arrays.asList(news("3", "Notes", null, "")));
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("文稿", ((TextView) pager.getChildAt(0).findViewById(R.id.mix_sub_list_tag_name)).getText().toString());

        // A page half off centre (position 0.5) is scaled to 0.875 vertically, and a centred page
        // (position 0) keeps full scale. The same view is reused, so the second call shows the
        // scale is reset, not kept.
        MixListZoomOutPageTransformer transformer = new MixListZoomOutPageTransformer();
        View side = new View(activity);
        transformer.transformPage(side, 0.5f);
        assertEquals(0.875f, side.getScaleY(), 0.001f);
        transformer.transformPage(side, 0f);
        assertEquals(1f, side.getScaleY(), 0.001f);
    }

    /**
     * Adds a 60 by 30 view at the given gravity and idles, so the anchor has a real on-screen
     * position before the popup measures where to open.
     */
    private View anchor(int gravity) {
        View anchor = new View(activity);
        content.addView(anchor, new FrameLayout.LayoutParams(60, 30, gravity));
        shadowOf(Looper.getMainLooper()).idle();
        return anchor;
    }

    private static ArrayList<ReasonBean> reasons(String... names) {
        ArrayList<ReasonBean> list = new ArrayList<>();
        for (String name : names) {
            ReasonBean reason = new ReasonBean();
            reason.setName(name);
            list.add(reason);
        }
        return list;
    }

    @Test
    public void popupOpensBelowOrAboveTheAnchorAndHandsOnTheChosenReasons() {
        List<ArrayList<ReasonBean>> chosen = new ArrayList<>();
        // The empty map is the module data. The callback adds one list of chosen reasons each time
        // the choice is confirmed.
        MixListDeleteLikePopupWindow popup = MixListDeleteLikePopupWindow.getInstance(activity, new HashMap<String, String>(),
                reasons("Seen it", "Not my topic", "Low quality"), chosen::add);
        // Anchored at the top corner, the popup shows bottom_iv and hides top_iv. An anchor at the
        // bottom reverses this, as the second popup shows.
        popup.showPopupWindow(anchor(Gravity.TOP | Gravity.END));
        shadowOf(Looper.getMainLooper()).idle();
        View view = popup.getContentView();
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, view.findViewById(R.id.mix_list_delete_like_bottom_iv).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.mix_list_delete_like_top_iv).getVisibility());
        // While the popup is open, the activity window's alpha is lowered to 0.7; dismissing it
        // sets the alpha back to 1.
        assertEquals(0.7f, activity.getWindow().getAttributes().alpha, 0.001f);

        RecyclerView grid = view.findViewById(R.id.mix_list_delete_like_rv);
        // Tapping the first and third reasons selects two. The tip text then states the count "2"
        // inside a ForegroundColorSpan covering just that digit, and the button reads ok_label.
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView tips = view.findViewById(R.id.mix_optimization_suggestion_tv);
        assertEquals(activity.getString(R.string.mix_optimization, "2"), tips.getText().toString());
        Spanned spanned = (Spanned) tips.getText();
        ForegroundColorSpan span = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
        assertEquals("2", spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
        TextView button = view.findViewById(R.id.mix_list_no_watch_tv);
        assertEquals(activity.getString(R.string.ok_label), button.getText().toString());

        // Confirming closes the popup and hands over the chosen reasons in list order: "Seen it"
        // then "Low quality", skipping the middle one.
        button.performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
        assertEquals(2, chosen.get(0).size());
        assertEquals("Seen it", chosen.get(0).get(0).getName());
        assertEquals("Low quality", chosen.get(0).get(1).getName());

        // Null module data is accepted. This popup is dismissed at the end so it is not left open.
        MixListDeleteLikePopupWindow above = MixListDeleteLikePopupWindow.getInstance(activity, null, reasons("Seen it"), chosen::add);
        above.showPopupWindow(anchor(Gravity.BOTTOM));
        assertEquals(View.VISIBLE, above.getContentView().findViewById(R.id.mix_list_delete_like_top_iv).getVisibility());
        assertEquals(View.GONE, above.getContentView().findViewById(R.id.mix_list_delete_like_bottom_iv).getVisibility());
        above.dismiss();
    }

    @Test
    public void marqueeFlipsTheHeadlinesAndATapOpensTheShownOnesLink() {
        NewsBean weather = new NewsBean();
        NewsRollBean roll = new NewsRollBean();
        // The roll's out link names a pager page with a city query. Tapping the weather marquee
        // opens ModWeatherStyle1PagerFragment with "Beijing" as the city extra.
        roll.setOutLink("weather/ModWeatherStyle1Pager?city=Beijing");
        weather.setRollList(Arrays.asList(roll));
        // setModule_data returns the view itself, so it chains onto getInstance.
        MarqueeFlipperView header = MarqueeFlipperView.getInstance(activity).setModule_data(new HashMap<String, String>());
        header.initData(Arrays.asList(news("7", "Bridge opens", "news", "City desk"), news("8", "Rain ahead", "news", "")), weather);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        content.addView(page);
        page.addView(header);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, header.getChildAt(0).getVisibility());
        // The first child is 40dp high and the whole header 41dp, while viewline stays hidden.
        assertEquals(SizeUtils.dp2px(40), header.getChildAt(0).getHeight());
        assertEquals(SizeUtils.dp2px(41), header.getHeight());
        assertEquals(View.VISIBLE, header.findViewById(R.id.img_sign).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.viewline).getVisibility());
        MarqueeView titles = header.findViewById(R.id.mix_header_title_marqueeView);
        // With two headlines the title marquee is flipping. Its first item shows the source "City
        // desk" as a visible mark beside the title.
        assertTrue(titles.isFlipping());
        TextView mark = titles.getChildAt(0).findViewById(R.id.marquee_title_mark);
        assertEquals("City desk", mark.getText().toString());
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("Bridge opens", ((TextView) titles.getChildAt(0).findViewById(R.id.marquee_title)).getText().toString());

        // After showNext the tap opens the headline now shown, the second one. Its id "8" and
        // title go into the EXTRA bundle, and the fragment is ModWeatherStyle1Fragment, the beans'
        // module id being "weather".
        titles.showNext();
        titles.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModWeatherStyle1Fragment.class.getName(), opened.getStringExtra(Go2Util.FRAGMENT));
        assertEquals("8", opened.getBundleExtra(Go2Util.EXTRA).getString("id"));
        assertEquals("Rain ahead", opened.getBundleExtra(Go2Util.EXTRA).getString("title"));

        header.findViewById(R.id.mix_header_weather_marqueeView).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zenbefen.android.factory.ModWeatherStyle1PagerFragment", opened.getStringExtra(Go2Util.FRAGMENT));
        assertEquals("Beijing", opened.getBundleExtra(Go2Util.EXTRA).getString("city"));

        MarqueeFlipperView noWeather = MarqueeFlipperView.getInstance(activity).setModule_data(null);
        // With no weather bean the weather marquee is hidden.
        noWeather.initData(new ArrayList<NewsBean>(), null);
        assertEquals(View.GONE, noWeather.findViewById(R.id.mix_header_weather_marqueeView).getVisibility());
        // an empty headline shows nothing and opens nothing
        noWeather.initData(Arrays.asList((NewsBean) null, news("9", "Fog", "news", "")), null);
        MarqueeView headlines = noWeather.findViewById(R.id.mix_header_title_marqueeView);
        // The null bean gives an empty title, and tapping it starts no activity.
        assertEquals("", ((TextView) headlines.getChildAt(0).findViewById(R.id.marquee_title)).getText().toString());
        headlines.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
