/*
 * Drives MarkerPosActivity, the parking lot map: opening it from the Home shortcut, its four lots
 * from the backend, the panel shown by tapping a lot, the detail and list screens it starts, the
 * guide button, an empty-area tap and a location with no lot. openMap and tapLot are static so
 * ParkDetailJobTest and ParkListJobTest reuse them. openMap waits until parkList is set, which
 * marks the lots as loaded. tapLot stands in for a marker touch by centring the map on the lot and
 * clicking the map view, so these tests exercise how the map handles a click at its centre.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.jalritix.TestSupport;
import com.jalritix.bean.PosInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Parking lots near me: MarkerPosActivity, its markers, panel, detail and list. */
@RunWith(RobolectricTestRunner.class)
public class ParkingLotsJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // The location fields are static and shared by every MarkerPosActivity; clearing them
        // keeps a location from an earlier test out of this one.
        MarkerPosActivity.currentLocation = null;
        MarkerPosActivity.currentLatLng = null;
    }

    @After
    public void tearDown() {
        // The location properties set by noLotNearbyIsToldAndTheListStaysClosed are cleared after
        // every test so later tests do not run at that location.
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
    }

    /** Taps a shortcut on the Home tab and returns the intent it sent. */
    static Intent fromHome(int shortcut) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home's pending startup work is settled before the click so the shortcut acts on a
        // finished screen.
        TestSupport.settle();
        TestSupport.click(home, shortcut);
        return TestSupport.nextStarted(home);
    }

    static MarkerPosActivity openMap() throws Exception {
        // Opens the map with a plain intent, as ParkDetailJobTest and ParkListJobTest do.
        return openMap(new Intent(TestSupport.context(), MarkerPosActivity.class));
    }

    static MarkerPosActivity openMap(Intent intent) throws Exception {
        final MarkerPosActivity map = Robolectric.buildActivity(MarkerPosActivity.class, intent).setup().get();
        TestSupport.waitFor("parking lots", new Callable<Boolean>() {
            public Boolean call() {
                // parkList stays null until the lots load, so a non-null list is the sign that
                // markers and the list button can be used.
                return map.parkList != null;
            }
        });
        return map;
    }

    /** Taps the map at the given lot, as a finger on its marker does. */
    static void tapLot(MarkerPosActivity map, PosInfoBean.ParkMapMsgEntity lot) {
        // LatLng takes latitude first, so parkY is passed as the latitude and parkX as the
        // longitude.
        map.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lot.getParkY(), lot.getParkX())));
        map.mapView.performClick();
    }

    @Test
    public void lotsNearMeOnTheMapOpenDetailAndList() throws Exception {
        Intent start = fromHome(R.id.iv_carpark);
        assertEquals(MarkerPosActivity.class.getName(), start.getComponent().getClassName());
        MarkerPosActivity map = openMap(start);
        assertEquals(4, map.parkList.size());
        assertEquals("紫荆山公园停车场", map.parkList.get(0).getTitle());
        View panel = map.findViewById(R.id.ll_pop_des);
        assertEquals(View.GONE, panel.getVisibility());

        tapLot(map, map.parkList.get(1));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("金水路停车场", ((TextView) map.findViewById(R.id.park_title)).getText().toString());
        // 35 is lot 1's free spaces, the same number ParkDetailActivity shows for it.
        assertEquals("空车位数：35", ((TextView) map.findViewById(R.id.tv_null_num)).getText().toString());

        panel.performClick();
        Intent detail = TestSupport.nextStarted(map);
        assertEquals(ParkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("金水路停车场",
                ((PosInfoBean.ParkMapMsgEntity) detail.getSerializableExtra("parkMapMsgBean")).getTitle());

        TestSupport.click(map, R.id.iv_park_list);
        Intent list = TestSupport.nextStarted(map);
        assertEquals(ParkListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(4, ((PosInfoBean) list.getSerializableExtra("parkBean")).getParkMapMsg().size());
        // The list is started for a result with posResultCode as request code, which
        // ParkListJobTest later expects back as the result code.
        assertEquals(MarkerPosActivity.posResultCode, shadowOf(map).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void guideButtonNavigatesFromMeToTheChosenLot() throws Exception {
        MarkerPosActivity map = openMap();
        TestSupport.click(map, R.id.tv_guide);
        // Before any lot is chosen, the guide button starts nothing.
        assertNull(TestSupport.nextStarted(map));
        PosInfoBean.ParkMapMsgEntity lot = map.parkList.get(0);
        tapLot(map, lot);
        TestSupport.click(map, R.id.tv_guide);
        Intent navi = TestSupport.nextStarted(map);
        assertEquals(34.7466, navi.getDoubleExtra("startlat", 0), 1e-9);
        assertEquals(lot.getParkY(), navi.getDoubleExtra("endlat", 0), 1e-9);
        assertEquals(lot.getParkX(), navi.getDoubleExtra("endlon", 0), 1e-9);
    }

    @Test
    public void tapOnEmptyMapHidesThePanel() throws Exception {
        MarkerPosActivity map = openMap();
        tapLot(map, map.parkList.get(0));
        // Moving the centre to 34.70, 113.50, where the map finds no lot, and clicking there must
        // hide the panel again.
        map.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(34.70, 113.50)));
        map.mapView.performClick();
        assertEquals(View.GONE, map.findViewById(R.id.ll_pop_des).getVisibility());
    }

    @Test
    public void noLotNearbyIsToldAndTheListStaysClosed() throws Exception {
        // The location is set through system properties before the map is built, to a point with
        // no lot nearby; tearDown clears them.
        System.setProperty("baidu.location.latitude", "30.0");
        System.setProperty("baidu.location.longitude", "110.0");
        final MarkerPosActivity map = Robolectric.buildActivity(MarkerPosActivity.class).setup().get();
        TestSupport.waitForToast("附近无停车位");
        TestSupport.click(map, R.id.iv_park_list);
        // With no lots loaded, the list button starts nothing.
        assertNull(TestSupport.nextStarted(map));
    }
}
