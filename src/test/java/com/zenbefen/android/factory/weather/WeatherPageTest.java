/*
 * Tests the weather city page against the stub server: its air card, forecast chart, news list and
 * horoscope. The chart and air card are also tested on their own. openPage opens a page through a
 * Go2Util link with a city query, as the city screen does, and returns the first view of the
 * hosting fragment. The default time zone is forced to UTC in setup and restored afterwards, so
 * formatted times do not depend on the machine. Server-driven content is awaited with Await.until.
 */
package com.zenbefen.android.factory.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.fancy.FancyCoverFlow;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.WeatherChartView;
import com.zenbefen.android.factory.views.WeatherQualityView;
import com.zenbefen.android.testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherPageTest {

    /**
     * Sign names in the same order as firstDays and the weather_con drawables, starting with
     * Aquarius.
     */
    private static final String[] SIGNS = {"Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn"};
    private ApiServer server;
    /**
     * Captured when the test object is created, so teardown can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(new File("stubs/server/data.json"));
        server.start(0);
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, "http://127.0.0.1:" + server.port());
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void stopServer() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void aCityPageShowsTheServedForecastAirQualityAndNews() {
        String[] cities = {"Beijing", "Shanghai", "Guangzhou"};
        // Expected air bar progress for each city, in the same order as cities.
        int[] progress = {250, 380, 470};
        for (int i = 0; i < cities.length; i++) {
            View page = openPage(cities[i]);
            SeekBar bar = (SeekBar) page.findViewById(R.id.weather_air_seekBar);
            Await.until(() -> bar.getProgress() > 0);
            // The city name is the assertion message, so a failure names its city.
            assertEquals(cities[i], progress[i], bar.getProgress());
            // Shanghai (i == 1) hides the second PM layout and Guangzhou (i == 2) hides the second
            // divider; every other case shows them.
            assertEquals(i == 1 ? View.GONE : View.VISIBLE, page.findViewById(R.id.weather_air_pm_layout_2).getVisibility());
            assertEquals(i == 2 ? View.GONE : View.VISIBLE, page.findViewById(R.id.weather_air_pm_divider_2).getVisibility());
        }
        View page = openPage("Beijing");
        // A ListView's count includes its header views; three entries plus a filled pollution text
        // mean the page has loaded.
        Await.until(() -> ((ListView) page).getCount() == 3 && !text(page, R.id.weather_air_pm_pollute_tv).isEmpty());
        assertEquals("150", text(page, R.id.weather_air_pm_pollute_tv));
        assertEquals("Light", text(page, R.id.weather_air_pm_pollute_level_tv));
        assertEquals("110", text(page, R.id.weather_air_pm2_tv));
        // The server's timestamp formats to 08:00 only because the zone is UTC.
        assertEquals("Updated at 08:00 (local time)", text(page, R.id.weather_air_publicer_tv));

        LinearLayout charts = (LinearLayout) page.findViewById(R.id.weather_report_horizontal_item_layout);
        assertEquals(1, charts.getChildCount());
        WeatherChartView chart = (WeatherChartView) charts.getChildAt(0);
        // Seven forecast columns of 70 dip each.
        assertEquals(Util.toDip(70) * 7, chart.getLayoutParams().width);
        // Draws to an off-screen bitmap; the check is that drawing does not throw.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));

        ListView list = (ListView) page;
        // Header views wrap the list's adapter, so the news rows are built from the wrapped one.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("Dust and haze to clear by the weekend", text(row, R.id.weather_news_title));
        assertEquals("2024-05-02 08:00", text(row, R.id.weather_news_time));
        assertEquals("Beijing Weather Service", text(row, R.id.weather_news_publish));
    }

    @Test
    public void aChartFromALayoutAndAnAirCardWithoutItsTimeStillShow() {
        Context context = RuntimeEnvironment.getApplication();
        // Covers the attribute-set constructor, with an empty set of attributes.
        WeatherChartView chart = new WeatherChartView(context, Robolectric.buildAttributeSet().build());
        // Gives the chart a 100 x 100 size before it draws.
        chart.layout(0, 0, 100, 100);
        chart.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));

        WeatherQualityView air = new WeatherQualityView(context);
        air.setData(JsonUtil.getJsonBean("{\"aqi\":\"150\",\"update_timestamp\":\"1714550400\"}", WeatherStye1Bean.class));
        // Data without a timestamp must clear the publisher text set by the earlier call, not keep
        // it.
        air.setData(JsonUtil.getJsonBean("{\"aqi\":\"150\"}", WeatherStye1Bean.class));
        assertEquals("", text(air, R.id.weather_air_publicer_tv));
        assertEquals("150", text(air, R.id.weather_air_pm_pollute_tv));
    }

    @Test
    public void theHoroscopeOpensOnTodaysSignAndAChosenSignLoadsItsTexts() {
        Calendar now = Calendar.getInstance();
        // Month and day as one number; for example, May 2 gives 5 * 100 + 2 = 502.
        int date = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        // First day of each sign in the same form; 502 passes 421 (index 3, Taurus) but not 521,
        // so sign ends at 3. Dates before 120 match nothing and keep 11, Capricorn.
        int[] firstDays = {120, 219, 321, 421, 521, 622, 723, 823, 923, 1023, 1122, 1222};
        int sign = 11;
        for (int i = 0; i < 12; i++) {
            if (date >= firstDays[i]) {
                sign = i;
            }
        }
        // A final copy for the lambda to capture.
        int today = sign;
        View page = openPage("Shanghai");
        Await.until(() -> text(page, R.id.weather_con_describe).startsWith(SIGNS[today] + ":"));
        FancyCoverFlow flow = (FancyCoverFlow) page.findViewById(R.id.fancyCoverFlow);
        int[] signs = {R.drawable.weather_con1, R.drawable.weather_con2, R.drawable.weather_con3, R.drawable.weather_con4,
                R.drawable.weather_con5, R.drawable.weather_con6, R.drawable.weather_con7, R.drawable.weather_con8,
                R.drawable.weather_con9, R.drawable.weather_con10, R.drawable.weather_con11, R.drawable.weather_con12};
        assertEquals(signs[today], shadowOf(((ImageView) flow.getSelectedView()).getDrawable()).getCreatedFromResId());
        // Lit stars follow today % 5 + 1; for Taurus, 3 gives 4.
        assertEquals(today % 5 + 1, litStars(page.findViewById(R.id.weather_con_star_all)));

        // Selecting the next cover and letting 600 ms pass lets the selection settle and load the
        // new sign.
        flow.setSelection(flow.getSelectedItemPosition() + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Wraps around, so Capricorn (11) is followed by Aquarius (0).
        int next = (today + 1) % 12;
        Await.until(() -> text(page, R.id.weather_con_describe).startsWith(SIGNS[next] + ":"));
        // The fit text names the sign four places on; for Aquarius (0) that is Gemini (4).
        assertEquals(SIGNS[(next + 4) % 12], text(page, R.id.weather_con_fit));
    }

    /** The city's page, opened by its link as the city screen opens it: the page's content view. */
    private static View openPage(String city) {
        Application app = RuntimeEnvironment.getApplication();
        // The second argument carries the link and its city query; starting from the application
        // context records the start on the application's shadow.
        Go2Util.goTo(app, "", "weather/ModWeatherStyle1Pager?city=" + city, "", null);
        MainActivity host = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment's view, whose child 0 is the page's list.
        return ((ViewGroup) host.getSupportFragmentManager().getFragments().get(0).getView()).getChildAt(0);
    }

    private static int litStars(View stars) {
        int lit = 0;
        for (int id : new int[]{R.id.start1, R.id.start2, R.id.start3, R.id.start4, R.id.start5}) {
            ImageView star = (ImageView) stars.findViewById(id);
            // A star counts as lit when its drawable was created from weather_star_on.
            lit += shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.weather_star_on ? 1 : 0;
        }
        return lit;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
