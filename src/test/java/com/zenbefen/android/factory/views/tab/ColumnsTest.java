/*
 * Exercises the column (tab) framework under Robolectric. Pager views build a column bar from a
 * module map whose attrs hold a CompColumnBar JSON object. Taps and programmatic selection move
 * the ViewPager. Link columns start an activity, after which the pager returns to the previous
 * page. Column order and subscriptions live in a ColumnSortUtil store backed by FinalDb, and
 * ColumnStyleEnum maps style names and numbers. Static Variable fields are shared state: setUp
 * fixes the screen width, and tearDown restores the debug flag and recommended column id so later
 * tests do not inherit them.
 */
package com.zenbefen.android.factory.views.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.ModWeatherStyle1CityActivity;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.comp.CompColumnBarStyle1;
import com.zenbefen.android.factory.comp.CompColumnBarStyle1OfTabLayout;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.BlodTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The column framework as a module page uses it: tab pagers with the column bars that CompUtil
 * makes from the module data, the column order store and the style names.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnsTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        // Provides both the content root and the support fragment manager that the pagers need.
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // A fixed 900 px width makes tab widths predictable: three tabs are expected to be 300 px
        // each.
        Variable.WIDTH = 900;
    }

    @After
    public void tearDown() {
        Variable.IS_DEBUG = false;
        Variable.MAGENT_RECOMMENT_ID = "";
    }

    /**
     * For example, module("{}") yields uniqueid "news" and attrs {"CompColumnBar":{}}. The
     * uniqueid is also what the pagers use as the module's key.
     */
    private static Map<String, String> module(String columnBar) {
        Map<String, String> module = new HashMap<>();
        module.put("uniqueid", "news");
        module.put("attrs", "{\"CompColumnBar\":" + columnBar + "}");
        return module;
    }

    /**
     * Returns a mutable list of three fresh fragments, one per tab, so each call gets unattached
     * instances.
     */
    private static List<Fragment> fragments() {
        return new ArrayList<>(Arrays.asList(new Fragment(), new Fragment(), new Fragment()));
    }

    /**
     * Every tag gets is_dy "1". A null linkUrl makes a plain column; any other value makes the tab
     * a link that the pager may follow.
     */
    private static TagBean tag(String id, String name, String linkUrl) {
        TagBean tag = new TagBean();
        tag.setId(id);
        tag.setName(name);
        tag.setIs_dy("1");
        tag.setLinkUrl(linkUrl);
        return tag;
    }

    /**
     * Runs everything queued on the main looper, such as layout, fragment transactions and posted
     * selections, before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void columnBarFromModuleDataPagesOnTap() {
        // The compUIStyleUniqueid value selects the bar class, which is checked as
        // CompColumnBarStyle1 below.
        FragmentStatePagerView pagerView = new FragmentStatePagerView(activity, 0,
                module("{\"compUIStyleUniqueid\":\"CompColumnBarStyle1\"}"), null);
        activity.setContentView(pagerView);
        List<Integer> selected = new ArrayList<>();
        pagerView.setPageSelectListener(selected::add);
        CompColumnBarBase bar = pagerView.getColumnBar();
        assertTrue(bar instanceof CompColumnBarStyle1);
        bar.setTagsList(new ArrayList<>(Arrays.asList(new TabData("要闻"), new TabData("本地"), new TabData("视频"))));
        pagerView.setViews(fragments(), activity.getSupportFragmentManager());
        idle();

        ArrayList<View> found = new ArrayList<>();
        bar.findViewsWithText(found, "视频", View.FIND_VIEWS_WITH_TEXT);
        TextView tab = (TextView) found.get(0);
        // 900 px split over three tabs gives 300 px per tab.
        assertEquals(300, tab.getLayoutParams().width);
        tab.performClick();
        idle();
        assertEquals(2, pagerView.getViewPager().getCurrentItem());
        // The select listener must receive index 2 exactly once for the tap.
        assertEquals(Arrays.asList(2), selected);
        assertTrue(tab.isSelected());
        View cursor = (View) ReflectUtil.getField(bar, "mCursorView");
        // The cursor is read by reflection and must sit at the tapped tab's left edge, within half
        // a pixel.
        assertEquals(tab.getLeft(), cursor.getTranslationX(), 0.5f);

        // an empty bar divides its width by no tab
        bar.setTagsList(new ArrayList<TabData>());
        // Setting an empty list must not fail and leaves the tag count at 0.
        assertEquals(0, bar.getTagSize());
        // an unknown style: no bar; in debug the tab-layout bar falls back to style 1 with a toast
        Map<String, String> unknown = module("{\"compUIStyleUniqueid\":\"CompColumnBarStyle9\"}");
        // With debug off, an unknown style name gives no bar at all.
        assertNull(CompUtil.getColumnBar(activity, unknown));
        Variable.IS_DEBUG = true;
        assertTrue(CompUtil.getColumnBarOfTabLayout(activity, unknown) instanceof CompColumnBarStyle1OfTabLayout);
        // The fallback also shows a toast asking for the missing style component; only its exact
        // text is compared.
        assertEquals("请添加栏目样式9组件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabLayoutBarScalesAndBoldsTheSelectedTitle() {
        // Selected titles are bold, with font size 15 normally and 18 when selected. The underline
        // is 20 wide and column sorting is switched on.
        FragmentStatePagerViewOfTabLayout pagerView = new FragmentStatePagerViewOfTabLayout(activity, module(
                "{\"selectedItemIsBold\":\"1\",\"columnFontSize\":\"15\",\"selectedColumnFontSize\":\"18\","
                        + "\"columnUnderLineWidth\":\"20\",\"openColumnSort\":\"1\"}"));
        activity.setContentView(pagerView);
        pagerView.setViewPagerAdapter(fragments(), Arrays.asList(tag("1", "A", null), tag("2", "B", null),
                tag("3", "C", null)), false, activity.getSupportFragmentManager());
        pagerView.setCurrentIndex(1);
        idle();

        assertTrue(pagerView.getCompColumnBarBase() instanceof CompColumnBarStyle1OfTabLayout);
        CommonNavigator navigator = pagerView.getCompColumnBarBase().getCommonNavigator();
        SimplePagerTitleView title = navigator.getPagerTitleView(1);
        assertTrue(title instanceof BlodTransitionPagerTitleView);
        // The selected title is scaled by 18 / 15 = 1.2 and bolded; the unselected title at index
        // 0 stays at 1 and normal weight.
        assertEquals(1.2f, title.getScaleX(), 0.001f);
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        assertEquals(1f, navigator.getPagerTitleView(0).getScaleX(), 0.001f);
        assertEquals(Typeface.NORMAL, navigator.getPagerTitleView(0).getTypeface().getStyle());
        // A fixed underline width is expected to put the indicator in MODE_EXACTLY.
        assertEquals(LinePagerIndicator.MODE_EXACTLY, ((LinePagerIndicator) navigator.getPagerIndicator()).getMode());
        // column sort on: the sort icon stands beside the bar
        assertTrue(ReflectUtil.getField(pagerView.getCompColumnBarBase(), "mTabSortView") instanceof View);
        // Tapping the third title moves the pager to index 2.
        navigator.getPagerTitleView(2).performClick();
        idle();
        assertEquals(2, pagerView.getViewPager().getCurrentItem());
    }

    @Test
    public void statePagerReportsAColumnOnceAndBouncesBackFromALink() {
        FragmentStatePagerViewOfTabLayout pagerView = new FragmentStatePagerViewOfTabLayout(activity, module("{}"));
        activity.setContentView(pagerView);
        pagerView.setViewPagerAdapter(fragments(), Arrays.asList(tag("1", "A", null), tag("2", "B", "mxuinner://b"),
                tag("3", "C", "weather/ModWeatherStyle1City?city=Beijing")), false, activity.getSupportFragmentManager());
        // Clears earlier logs so that only reports from this selection are counted.
        ShadowLog.clear();
        pagerView.setCurrentIndex(1);
        // Selecting through setCurrentIndex and then calling onPageSelected for the same page must
        // still log exactly one HGLNewsReport entry.
        pagerView.onPageSelected(1);
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("HGLNewsReport").size());

        // The third tag links to "weather/ModWeatherStyle1City?city=Beijing". Selecting it starts
        // ModWeatherStyle1CityActivity with the city in the "extra" bundle.
        pagerView.setCurrentIndex(2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModWeatherStyle1CityActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Beijing", started.getBundleExtra("extra").getString("city"));
        // The pager first shows the link's index 2; after one second of looper time it must be
        // back on index 1.
        assertEquals(2, pagerView.getViewPager().getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pagerView.getViewPager().getCurrentItem());

        // a link whose only parameter is the recommended column id is that column (its page,
        // MAgent, is not in this app), not a link to follow
        Variable.MAGENT_RECOMMENT_ID = "5";
        pagerView.setViewPagerAdapter(fragments(), Arrays.asList(tag("1", "A", null), tag("2", "B", null),
                tag("3", "C", "weather/ModWeatherStyle1City?column_id=5")), false, activity.getSupportFragmentManager());
        pagerView.setCurrentIndex(2);
        // No activity may start for that column.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Bundle link = pagerView.getLinkBundle("a/b?x=1");
        // getLinkBundle splits at '?': "a/b?x=1" gives sign "a/b" and mxu_params "x=1".
        assertEquals("x=1", link.getString("mxu_params"));
        assertEquals("a/b", link.getString("sign"));
    }

    @Test
    public void columnStoreMergesWithTheSavedOrderAndSubscribes() {
        FinalDb db = FinalDb.create(BaseApplication.getInstance(), "columns.db");
        // Every row this store writes or reads is scoped to the sign "news".
        ColumnSortUtil columns = new ColumnSortUtil(db, "news");
        // The first call stores the server order a, b without the member having set it.
        columns.getComparedList2(new ArrayList<>(Arrays.asList(tag("a", "A", null), tag("b", "B", null))), 1, null, null);
        // the server's order replaces a saved one that the member did not set
        assertEquals(Arrays.asList("b", "a"), ids(columns.getComparedList2(new ArrayList<>(Arrays.asList(
                tag("b", "B", null), tag("a", "A", null))), 1, null, null)));
        // the member's order (updateAllColumn) stays; a new server column goes to its end
        columns.updateAllColumn(Arrays.asList(tag("a", "A", null), tag("b", "B", null)));
        // updateAllColumn is also expected to set the SortEd preference to true.
        assertTrue(SharedPreferenceService.getInstance(activity).get(Variable.SortEd, false));
        // The server sends b, c, a. The saved order a, b is kept, and the new column c is
        // appended, giving a, b, c.
        assertEquals(Arrays.asList("a", "b", "c"), ids(columns.getComparedList2(new ArrayList<>(Arrays.asList(
                tag("b", "B", null), tag("c", "C", null), tag("a", "A", null))), 1, null, null)));

        columns.saveSearcheColumn("kw");
        assertTrue(columns.isSubscribed("kw"));
        // The subscribed search column counts among the selected tags: a, b, c plus kw makes 4.
        assertEquals(4, columns.getSelectedTags().size());
        columns.deleteSearchColumn("kw");
        assertNull(columns.getColumnByKeyword("kw"));
        columns.deleteSubscribeColumn("a");
        // Unsubscribing "a" lists it among the hidden columns.
        assertEquals(Arrays.asList("a"), ids(columns.getHideColumns()));
        assertFalse(columns.isSubscribed("a"));
        columns.saveSubscribeColumn("a", "A");
        assertTrue(columns.isSubscribed("a"));
        assertEquals("A", columns.findColumnByName("A").getName());
        // Deleting every column of the "other" sign leaves the three "news" columns untouched.
        new ColumnSortUtil(db, "other").deleteAllColumn();
        assertEquals(3, columns.getAllTags().size());
        // the same id or keyword under another sign is that sign's own row
        ColumnSortUtil other = new ColumnSortUtil(db, "other");
        other.saveSubscribeColumn("a", "A");
        other.deleteSubscribeColumn("a");
        assertFalse(other.isSubscribed("a"));
        assertTrue(columns.isSubscribed("a"));
        columns.saveSearcheColumn("kw");
        other.saveSearcheColumn("kw");
        other.deleteSearchColumn("kw");
        assertNull(other.getColumnByKeyword("kw"));
        // The "news" keyword row survives the other sign deleting its own "kw" row.
        assertEquals("news", columns.getColumnByKeyword("kw").getSign());
    }

    @Test
    public void pagerShowsANewFragmentList() {
        FragmentPagerView pagerView = new FragmentPagerView(activity, 0, module("{}"), null);
        activity.setContentView(pagerView);
        List<Fragment> first = fragments();
        // The first list is shown and the looper idled before it is replaced, so the replacement
        // runs against attached fragments.
        pagerView.setViews(first, activity.getSupportFragmentManager());
        idle();
        List<Fragment> next = fragments();
        pagerView.setViews(next, activity.getSupportFragmentManager());
        idle();
        assertTrue(next.get(0).isAdded() && next.get(1).isAdded());
        // After the second setViews, the first two new fragments are added and the first two old
        // ones are not.
        assertFalse(first.get(0).isAdded() || first.get(1).isAdded());
    }

    private static List<String> ids(List<TagBean> tags) {
        // Collects tag ids in list order, so order matters when lists are compared.
        List<String> ids = new ArrayList<>();
        for (TagBean tag : tags) {
            ids.add(tag.getId());
        }
        return ids;
    }

    @Test
    public void styleNamesParse() {
        // A matching name wins over the number. An unknown name such as "x" falls back to the
        // number (3 gives around), and a null name with -1 gives Default.
        assertEquals(ColumnStyleEnum.drop_nopop, ColumnStyleEnum.parseEnum("drop_nopop", -1));
        assertEquals(ColumnStyleEnum.around, ColumnStyleEnum.parseEnum("x", 3));
        // The number-only overload maps 5 to StyleInActionBar, and an unknown 9 falls back to
        // Default.
        assertEquals(ColumnStyleEnum.StyleInActionBar, ColumnStyleEnum.parseEnum(5));
        assertEquals(ColumnStyleEnum.Default, ColumnStyleEnum.parseEnum("default"));
        assertEquals(ColumnStyleEnum.Default, ColumnStyleEnum.parseEnum(null, -1));
        assertEquals(ColumnStyleEnum.Default, ColumnStyleEnum.parseEnum(9));
        // isDropStyle judges its argument: drop_fullpop counts as a drop style, around does not.
        assertTrue(ColumnStyleEnum.Default.isDropStyle(ColumnStyleEnum.drop_fullpop));
        assertFalse(ColumnStyleEnum.Default.isDropStyle(ColumnStyleEnum.around));
    }
}
