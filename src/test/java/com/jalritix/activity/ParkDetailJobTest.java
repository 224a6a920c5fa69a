/*
 * Follows a parking lot from the map's panel into ParkDetailActivity and checks the fields it
 * shows, that the phone number is a clickable link starting a dial intent, and that the guide
 * button starts BNDemoMainActivity with start and end coordinates and then finishes the detail.
 * The map is opened and tapped with ParkingLotsJobTest's helpers, so lot index 1 and its values
 * come from the same backend data those tests use.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.baidunav.BNDemoMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Lot detail, opened from the map's panel: its fields, the phone link, the guide button. */
@RunWith(RobolectricTestRunner.class)
public class ParkDetailJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // The location fields are static and outlive any one activity, so both are cleared before
        // each test to keep an earlier fix out of this one.
        MarkerPosActivity.currentLocation = null;
        MarkerPosActivity.currentLatLng = null;
    }

    private static String text(ParkDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheLotDialsItsPhoneAndGuidesThere() throws Exception {
        MarkerPosActivity map = ParkingLotsJobTest.openMap();
        ParkingLotsJobTest.tapLot(map, map.parkList.get(1));
        TestSupport.click(map, R.id.tv_jump_des);
        ParkDetailActivity detail = Robolectric.buildActivity(ParkDetailActivity.class, TestSupport.nextStarted(map))
                .setup().get();
        assertEquals("金水路停车场", text(detail, R.id.tv_title));
        assertEquals("24小时营业，支持ETC无感支付", text(detail, R.id.tv_address));
        assertEquals("200", text(detail, R.id.tv_total_num));
        assertEquals("35", text(detail, R.id.tv_remain_num));
        assertEquals("首小时5元，之后每小时2元", text(detail, R.id.tv_price));

        TextView tel = (TextView) detail.findViewById(R.id.tv_tel);
        assertTrue(tel.getText().toString().endsWith("0371-65550001"));
        // The number is found as a ClickableSpan in the spanned text; calling onClick on the first
        // span stands in for a tap on the link.
        ClickableSpan[] links = ((Spanned) tel.getText()).getSpans(0, tel.length(), ClickableSpan.class);
        links[0].onClick(tel);
        Intent dial = TestSupport.nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0371-65550001", dial.getDataString());

        TestSupport.click(detail, R.id.tv_guide);
        Intent navi = TestSupport.nextStarted(detail);
        assertEquals(BNDemoMainActivity.class.getName(), navi.getComponent().getClassName());
        // The start latitude 34.7466 matches what the map's own guide button sends in
        // ParkingLotsJobTest, and the end point is lot 1's position; 1e-9 allows only for double
        // rounding.
        assertEquals(34.7466, navi.getDoubleExtra("startlat", 0), 1e-9);
        assertEquals(113.6254, navi.getDoubleExtra("startlon", 0), 1e-9);
        assertEquals(34.7712, navi.getDoubleExtra("endlat", 0), 1e-9);
        assertEquals(113.6301, navi.getDoubleExtra("endlon", 0), 1e-9);
        // After starting navigation the detail screen finishes.
        assertTrue(detail.isFinishing());
        // Building BNDemoMainActivity from the intent checks only that it starts without throwing.
        Robolectric.buildActivity(BNDemoMainActivity.class, navi).setup();
    }
}
