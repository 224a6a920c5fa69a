/*
 * Checks the weather detail screen reached from the home page. Clicking the weather line starts
 * WeatherDetailActivity, which shows the city, an air-quality reading loaded in the background and
 * a five-row forecast. It keeps that reading for a second visit, refreshes, and closes on back. A
 * second test drives WeatherIcons directly, loading the day or night table before looking up icons
 * by forecast text.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.fragment.HomeJobTest;
import com.jalritix.util.WeatherIcons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WeatherDetailJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    @Test
    public void weatherLineOpensForecastWithAirQuality() throws Exception {
        MainActivity main = HomeJobTest.openHome();
        TestSupport.click(main, R.id.ll_weather);
        Intent intent = TestSupport.nextStarted(main);
        final WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class, intent).setup().get();
        assertEquals("郑州", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
        // The air-quality text arrives after setup, so the test polls until the view is non-empty
        // before reading it.
        TestSupport.waitFor("PM2.5", new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.tv_air_quality)).getText().length() > 0;
            }
        });
        String quality = ((TextView) detail.findViewById(R.id.tv_air_quality)).getText().toString();
        ListView rows = (ListView) detail.findViewById(R.id.lv_weather);
        // Five rows are expected, and the first is labelled 今天, so the forecast starts at the
        // current day.
        assertEquals(5, rows.getAdapter().getCount());
        TextView firstDay = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_data);
        assertEquals("今天", firstDay.getText().toString());

        // The day's reading is kept: a second visit shows it without asking the site.
        TestSupport.freshServer();
        WeatherDetailActivity again = Robolectric.buildActivity(WeatherDetailActivity.class, intent).setup().get();
        assertEquals(quality, ((TextView) again.findViewById(R.id.tv_air_quality)).getText().toString());
        // onRefresh is called directly on the first activity instead of through a pull gesture;
        // success shows only as a toast.
        detail.onRefresh();
        TestSupport.waitForToast("刷新成功");
        TestSupport.click(detail, R.id.ib_weather_back);
        assertEquals(true, detail.isFinishing());
    }

    @Test
    public void weatherIconsFollowTheFirstPartOfTheForecast() {
        WeatherIcons.loadDayIcons();
        // The icon follows the first part of the text. 小雨转多云 maps to the rain icon, while 小雨到中雨转阴
        // maps to weather_dayu rather than weather_rain.
        assertEquals(R.mipmap.weather_rain, WeatherIcons.getDayIcon("小雨转多云"));
        assertEquals(R.mipmap.weather_dayu, WeatherIcons.getDayIcon("小雨到中雨转阴"));
        // Unknown text such as 冰雹 falls back to weather_defult. An empty string instead gives the
        // sun icon, as null does for the night lookup below.
        assertEquals(R.mipmap.weather_defult, WeatherIcons.getDayIcon("冰雹"));
        assertEquals(R.mipmap.weather_sun, WeatherIcons.getDayIcon(""));
        // Night icons come from their own table, which is loaded before any night lookup.
        WeatherIcons.loadNightIcons();
        assertEquals(R.mipmap.weather_shachenbao2, WeatherIcons.getNightIcon("沙尘暴"));
        assertEquals(R.mipmap.weather_sun2, WeatherIcons.getNightIcon(null));
    }
}
