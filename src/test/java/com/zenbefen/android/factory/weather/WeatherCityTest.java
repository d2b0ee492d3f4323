/*
 * End-to-end Robolectric tests for the weather city list and the weather tab, run against a local
 * stub HTTP server built from stubs/server/data.json. Cities are saved through Util.getFinalDb
 * before a screen opens. Screens are opened the way the app opens them, through Go2Util links and
 * intents started for a result, and each result is handed back by hand with receiveResult.
 * Await.until polls for server-driven text while idling the main looper, and idle flushes posted
 * UI work. The first test covers adding, delete mode and persistence; the second covers the pager,
 * its dots and the rebuild after a city is added.
 */
package com.zenbefen.android.factory.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.ModWeatherStyle1AddCityActivity;
import com.zenbefen.android.factory.ModWeatherStyle1CityActivity;
import com.zenbefen.android.factory.ModWeatherStyle1PagerFragment;
import com.zenbefen.android.factory.adapter.WeatherAddAdapter;
import com.zenbefen.android.factory.adapter.WeatherPagerAdapter;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.bean.WeatherCityBean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.WeatherRoundView;
import com.zenbefen.android.testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherCityTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port; that port is read back into the server URL.
        server = new ApiServer(new File("stubs/server/data.json"));
        server.start(0);
        // The app's requests go to the address stored in the static config map, so it must point
        // at the stub before any screen opens.
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void citiesAreAddedThroughTheAddScreenDeletedInDeleteModeAndKept() {
        WeatherCityBean saved = new WeatherCityBean();
        saved.setCity_name("Beijing");
        // Saved before the screen opens, so Beijing fills the grid's first cell.
        Util.getFinalDb().save(saved);
        ModWeatherStyle1CityActivity cities = openCities();
        GridView grid = (GridView) cities.findViewById(R.id.weather_city_grid);
        // The temperature comes from the stub server, so this polls; text idles the looper on each
        // check.
        Await.until(() -> "18~30°".equals(text(grid, 0, R.id.weather_add_city_temp)));
        // After the one saved city, cell 1 is the add cell, whose city details stay hidden.
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.weather_add_city_show_layout).getVisibility());

        grid.getChildAt(1).findViewById(R.id.weather_city_add_img).performClick();
        ShadowActivity.IntentForResult add = shadowOf(cities).getNextStartedActivityForResult();
        assertEquals(ModWeatherStyle1AddCityActivity.class.getName(), add.intent.getComponent().getClassName());
        // The add screen is started for a result with request code 4098, and the screen's
        // background is passed along as the bg extra.
        assertEquals(4098, add.requestCode);
        assertEquals("/images/weather_bg.png", add.intent.getStringExtra("bg"));
        // Robolectric only records the start, so the add screen is built from the captured intent.
        ModWeatherStyle1AddCityActivity addScreen = Robolectric.buildActivity(ModWeatherStyle1AddCityActivity.class,
                add.intent).setup().get();
        ListView picks = (ListView) addScreen.findViewById(R.id.weather_add_list);
        idle();
        // Picking row 1, which the test expects to be Shanghai, sets a result and finishes the add
        // screen; that result is then handed back to the city screen.
        picks.performItemClick(picks.getChildAt(1), 1, 1);
        assertTrue(addScreen.isFinishing());
        shadowOf(cities).receiveResult(add.intent, shadowOf(addScreen).getResultCode(), shadowOf(addScreen).getResultIntent());
        // The grid grows to three cells (Beijing, Shanghai, add), and Shanghai's temperature
        // arrives from the server.
        Await.until(() -> grid.getChildCount() == 3 && "20~26°".equals(text(grid, 1, R.id.weather_add_city_temp)));
        assertEquals("Shanghai", text(grid, 1, R.id.weather_add_city_name));

        cities.findViewById(R.id.weather_city_edit).performClick();
        idle();
        // In delete mode city cells show a delete button; the add cell, now cell 2, does not.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.weather_city_delete).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.weather_city_delete).getVisibility());
        grid.getChildAt(0).findViewById(R.id.weather_city_delete).performClick();
        idle();
        // Deleting removes the row from the database, drops its cell and leaves delete mode, so
        // the button text reads Edit again.
        assertTrue(Util.getFinalDb().findAllByWhere(WeatherCityBean.class, "city_name='Beijing'").isEmpty());
        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.weather_city_delete).getVisibility());
        assertEquals("Edit", ((TextView) cities.findViewById(R.id.weather_city_edit)).getText().toString());
        // RESULT_OK tells the screen that opened the list that the cities changed.
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());

        // Tapping a city opens the pager fragment through Go2Util: FRAGMENT names its class and
        // the EXTRA bundle carries the city.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent page = shadowOf(cities).getNextStartedActivity();
        assertEquals(ModWeatherStyle1PagerFragment.class.getName(), page.getStringExtra(Go2Util.FRAGMENT));
        assertEquals("Shanghai", page.getBundleExtra(Go2Util.EXTRA).getString("city"));

        GridView again = (GridView) openCities().findViewById(R.id.weather_city_grid);
        // A fresh screen reads the database again: Shanghai plus the add cell, two entries in all.
        assertEquals(2, again.getCount());
        assertEquals("Shanghai", text(again, 0, R.id.weather_add_city_name));

        // a city with no weather yet, in the cell that showed Shanghai's
        WeatherCityBean bare = new WeatherCityBean();
        bare.setCity_name("Nowhere");
        ((WeatherAddAdapter) grid.getAdapter()).updateCity(bare, true, -1);
        ((WeatherAddAdapter) grid.getAdapter()).updateCity("", false, 0);
        // With no weather data the cell keeps the name but shows an empty temperature and the
        // default icon resource.
        assertEquals("Nowhere", text(grid, 0, R.id.weather_add_city_name));
        assertEquals("", text(grid, 0, R.id.weather_add_city_temp));
        assertEquals(R.drawable.weather_default_icon, shadowOf(((ImageView) grid.getChildAt(0)
                .findViewById(R.id.weather_add_city_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theWeatherTabPagesTheSavedCitiesWithDotsAndRebuildsThemWhenACityIsAdded() {
        // Two saved cities give the weather tab two pages.
        for (String name : new String[]{"Beijing", "Shanghai"}) {
            WeatherCityBean saved = new WeatherCityBean();
            saved.setCity_name(name);
            Util.getFinalDb().save(saved);
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The weather tab is clicked as the second child of root's second child; the test then
        // expects the fragment tagged weather to be showing.
        ViewGroup root = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        idle();
        View page = home.getSupportFragmentManager().findFragmentByTag("weather").getView();
        ViewPager pager = (ViewPager) page.findViewById(R.id.weather_pager);
        WeatherRoundView dots = (WeatherRoundView) page.findViewById(R.id.weather_round);
        // One page and one dot per saved city, with the first dot lit.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertEquals(0, litDot(dots));
        pager.beginFakeDrag();
        // Dragging left by 70% of the width settles on the next page, so dot 1 becomes lit.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        idle();
        assertEquals(1, litDot(dots));

        page.findViewById(R.id.weather_cities_menu).performClick();
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        ModWeatherStyle1CityActivity cities = Robolectric.buildActivity(ModWeatherStyle1CityActivity.class,
                open.intent).setup().get();
        idle();
        ((GridView) cities.findViewById(R.id.weather_city_grid)).getChildAt(2).findViewById(R.id.weather_city_add_img).performClick();
        // After two cities, cell 2 is the add cell; rather than running the add screen, the test
        // returns Guangzhou as its result directly.
        ShadowActivity.IntentForResult add = shadowOf(cities).getNextStartedActivityForResult();
        shadowOf(cities).receiveResult(add.intent, Activity.RESULT_OK,
                new Intent().putExtra(ModWeatherStyle1AddCityActivity.CITY, "Guangzhou"));
        // Going back sets the city screen's result, which is handed to the home screen as the
        // result for the request that opened it.
        cities.onBackPressed();
        shadowOf(home).receiveResult(open.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        idle();
        // The home screen rebuilds the pager and dots for three cities, with Guangzhou's page
        // last.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals("Guangzhou", ((WeatherPagerAdapter) pager.getAdapter()).getItem(2).getArguments().getString("city"));
    }

    /**
     * Index of the first dot drawn from weather_round_c, or -1 when no dot is lit.
     */
    private static int litDot(WeatherRoundView dots) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.weather_round_c) {
                return i;
            }
        }
        return -1;
    }

    /** The cities screen, opened by its link. */
    private static ModWeatherStyle1CityActivity openCities() {
        Application app = RuntimeEnvironment.getApplication();
        // Starting from the application context, the activity start is recorded on the
        // application's shadow, and the screen is built from that intent.
        Go2Util.goTo(app, "weather/ModWeatherStyle1City", "", "", null);
        ModWeatherStyle1CityActivity cities = Robolectric.buildActivity(ModWeatherStyle1CityActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return cities;
    }

    private static String text(GridView grid, int cell, int id) {
        // Idles first so that adapter refreshes already posted land before the cell is read; cell
        // is a child index, so it counts only cells that are laid out.
        idle();
        return ((TextView) grid.getChildAt(cell).findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs only the tasks due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
