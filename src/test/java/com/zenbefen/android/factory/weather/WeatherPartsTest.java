/*
 * Unit-level checks on WeatherPagerAdapter, WeatherRoundView and WeatherBean's parcel form. The
 * pager test hosts a ViewPager in a real FragmentActivity so its fragments are actually added,
 * swaps the fragment list, and then checks a row of dots on its own. The parcel test fills every
 * String field by reflection, round-trips the bean through a Parcel and reads each field back.
 */
package com.zenbefen.android.factory.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.WeatherPagerAdapter;
import com.zenbefen.android.factory.bean.WeatherBean;
import com.zenbefen.android.factory.bean.WeatherIndexBean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.WeatherRoundView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class WeatherPartsTest {

    @Test
    public void thePagerHoldsOnePagePerCityAndRebuildsThemAndTheDotsMarkTheCurrentOne() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ViewPager pager = new ViewPager(activity);
        // The fragment manager places pages in the container that has this id, so the pager needs
        // one.
        pager.setId(android.view.View.generateViewId());
        activity.setContentView(pager);
        Fragment first = new Fragment();
        WeatherPagerAdapter adapter = new WeatherPagerAdapter(activity.getSupportFragmentManager(),
                new ArrayList<>(Arrays.asList(first, new Fragment())));
        pager.setAdapter(adapter);
        // Commits the pending fragment transactions, so isAdded reflects the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isAdded());

        Fragment city = new Fragment();
        // The new list replaces the old one: its first fragment gets added and the old first
        // fragment is removed.
        adapter.updateData(new ArrayList<>(Arrays.asList(city, new Fragment(), new Fragment())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getCount());
        assertTrue(city.isAdded());
        assertFalse(first.isAdded());
        // A null list leaves the adapter empty rather than failing.
        adapter.updateData(null);
        assertEquals(0, adapter.getCount());

        WeatherRoundView dots = new WeatherRoundView(activity);
        // Three dots with index 1 lit; all the others use weather_round_n.
        dots.setNum(3, 1);
        assertEquals(3, dots.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            assertEquals(i == 1 ? R.drawable.weather_round_c : R.drawable.weather_round_n,
                    shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
        // Dot 1 sits 6 dip to the right of the dot before it.
        assertEquals(Util.dip2px(6), ((LinearLayout.LayoutParams) dots.getChildAt(1).getLayoutParams()).leftMargin);
    }

    @Test
    public void aWeatherBeanKeepsEveryFieldThroughAParcel() throws Exception {
        WeatherBean bean = new WeatherBean();
        // Each String field gets its own name plus -value, so a dropped or swapped field fails the
        // comparison.
        for (Field field : WeatherBean.class.getDeclaredFields()) {
            if (field.getType() == String.class) {
                field.setAccessible(true);
                field.set(bean, field.getName() + "-value");
            }
        }
        bean.setWeather_index_list(Collections.singletonList(new WeatherIndexBean()));
        // A LinkedList goes in, and the copy's list must be an ArrayList with the same content.
        bean.setImage_url_list(new LinkedList<>(Collections.singletonList("u")));
        WeatherBean copy = roundTrip(bean);
        int strings = 0;
        for (Field field : WeatherBean.class.getDeclaredFields()) {
            if (field.getType() == String.class) {
                field.setAccessible(true);
                assertEquals(field.getName() + "-value", field.get(copy));
                strings++;
            }
        }
        // Exactly 23 String fields; adding or removing one changes this count and fails the test.
        assertEquals(23, strings);
        assertEquals(new ArrayList<>(Collections.singletonList("u")), copy.getImage_url_list());
        assertEquals(ArrayList.class, copy.getImage_url_list().getClass());
        assertEquals(1, copy.getWeather_index_list().size());
        // A bean with no image list reads back null, not an empty list.
        assertNull(roundTrip(new WeatherBean()).getImage_url_list());
    }

    private static WeatherBean roundTrip(WeatherBean bean) {
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the first written value.
        parcel.setDataPosition(0);
        return WeatherBean.CREATOR.createFromParcel(parcel);
    }
}
