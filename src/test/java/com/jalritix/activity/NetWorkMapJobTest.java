/*
 * Opens the outlet map from an intent carrying longitude x, latitude y and a name as strings, then
 * checks the drive route, the back key and the start of navigation. While a route is shown, the
 * back key clears it and recentres on the outlet; a later press finishes the screen. Map taps show
 * or hide the place popup depending on where the map is centred.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.jalritix.TestSupport;
import com.jalritix.baidunav.BNDemoMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** One outlet on a map, started by intent with its place: drive route, back key, navigation. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkMapJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    private static NetWorkMapActivity open() throws Exception {
        Intent intent = new Intent(TestSupport.context(), NetWorkMapActivity.class)
                .putExtra("x", "113.6829").putExtra("y", "34.7838").putExtra("name", "花园路服务网点");
        // Tests wait until the current location is known, because the route and navigation start
        // from it.
        final NetWorkMapActivity map = Robolectric.buildActivity(NetWorkMapActivity.class, intent).setup().get();
        TestSupport.waitFor("location", new Callable<Boolean>() {
            public Boolean call() {
                return map.currentLocation != null;
            }
        });
        return map;
    }

    @Test
    public void driveRouteShownBackKeyClearsItThenNavigation() throws Exception {
        final NetWorkMapActivity map = open();
        assertEquals("花园路服务网点", ((TextView) map.popupView.findViewById(R.id.title)).getText().toString());
        map.popupView.findViewById(R.id.iv_drive).performClick();
        TestSupport.waitFor("route", new Callable<Boolean>() {
            public Boolean call() {
                return map.hasRouteResult;
            }
        });
        // A route result leaves an overlay drawn and hides the place popup.
        assertNotNull(map.routeOverlay);
        assertFalse(map.popupView.isShown());

        // Back returns true while a route is shown. It clears the route, keeps the screen open and
        // centres on the outlet's latitude, 34.7838.
        assertTrue(map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(map.hasRouteResult);
        assertFalse(map.isFinishing());
        assertEquals(34.7838, map.baiduMap.getMapStatus().target.latitude, 1e-9);

        TestSupport.click(map, R.id.bt_daohang);
        Intent navi = TestSupport.nextStarted(map);
        assertEquals(BNDemoMainActivity.class.getName(), navi.getComponent().getClassName());
        // The start latitude comes from the current location. The end point is the intent's y and
        // x, parsed to doubles.
        assertEquals(34.7466, navi.getDoubleExtra("startlat", 0), 1e-9);
        assertEquals(34.7838, navi.getDoubleExtra("endlat", 0), 1e-9);
        assertEquals(113.6829, navi.getDoubleExtra("endlon", 0), 1e-9);

        // With no route left, back finishes the screen.
        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(map.isFinishing());
    }

    @Test
    public void mapTapHidesThePlaceAndItsMarkerShowsItAgain() throws Exception {
        NetWorkMapActivity map = open();
        map.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(34.70, 113.50)));
        // With the map centred away from the outlet, a tap hides the popup.
        map.mapView.performClick();
        assertEquals(View.GONE, map.popupView.getVisibility());
        map.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(34.7838, 113.6829)));
        // With the map centred on the outlet's own point, a tap shows the popup again.
        map.mapView.performClick();
        assertEquals(View.VISIBLE, map.popupView.getVisibility());
    }
}
