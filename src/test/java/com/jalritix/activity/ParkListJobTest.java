/*
 * Covers ParkListActivity opened from the map: its RecyclerView rows, a chosen row returned to
 * MarkerPosActivity as an activity result, keyword search, and a refresh that depends on the map's
 * stored location. row forces a measure and layout pass at 480 by 2000 pixels so view holders
 * exist, and title and the tests read rows through it. Results are carried back by hand: the
 * list's result code and intent are taken from its shadow and passed to the map with
 * receiveResult.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.jalritix.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The lot list: opened from the map, searched, refreshed, a row handed back to the map. */
@RunWith(RobolectricTestRunner.class)
public class ParkListJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        MarkerPosActivity.currentLocation = null;
        MarkerPosActivity.currentLatLng = null;
    }

    /** Lays the list out as the screen does and returns the row at the position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_park_title)).getText().toString();
    }

    @Test
    public void chosenRowComesBackToTheMapAndSelectsItsLot() throws Exception {
        MarkerPosActivity map = ParkingLotsJobTest.openMap();
        TestSupport.click(map, R.id.iv_park_list);
        Intent open = TestSupport.nextStarted(map);
        ParkListActivity list = Robolectric.buildActivity(ParkListActivity.class, open).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(android.R.id.list);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("二七广场地下停车场", title(rows, 3));

        row(rows, 3).performClick();
        assertTrue(list.isFinishing());
        // The result code is MarkerPosActivity.posResultCode, the same value the map used as
        // request code, and the intent carries the chosen index 3.
        assertEquals(MarkerPosActivity.posResultCode, shadowOf(list).getResultCode());
        Intent chosen = shadowOf(list).getResultIntent();
        assertEquals(3, chosen.getIntExtra("position", -1));

        // Feeding the result back makes the map select lot 3: the panel shows with its title, and
        // the map is centred on its latitude at zoom 16.
        shadowOf(map).receiveResult(open, shadowOf(list).getResultCode(), chosen);
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_pop_des).getVisibility());
        assertEquals("二七广场地下停车场", ((TextView) map.findViewById(R.id.park_title)).getText().toString());
        LatLng centre = map.baiduMap.getMapStatus().target;
        assertEquals(map.parkList.get(3).getParkY(), centre.latitude, 1e-9);
        assertEquals(16, map.baiduMap.getMapStatus().zoom, 0.01);
    }

    @Test
    public void searchByKeywordAndNothingFound() throws Exception {
        MarkerPosActivity map = ParkingLotsJobTest.openMap();
        TestSupport.click(map, R.id.iv_park_list);
        ParkListActivity list = Robolectric.buildActivity(ParkListActivity.class, TestSupport.nextStarted(map))
                .setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(android.R.id.list);
        EditText keyword = (EditText) list.findViewById(R.id.et_search_msg);

        keyword.setText("花园路");
        // Search is called directly with a null view instead of through the button.
        list.Search(null);
        TestSupport.waitFor("search", new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("花园路国贸停车场", title(rows, 0));

        keyword.setText("没有这个停车场");
        list.Search(null);
        // A search with no hits shows a toast and keeps the earlier single result instead of
        // clearing the list.
        TestSupport.waitForToast("没有搜索到相关数据！");
        assertEquals(1, rows.getAdapter().getItemCount());

        // Resetting the toast record first lets the empty keyword be checked to show no toast at
        // all.
        ShadowToast.reset();
        keyword.setText("");
        list.Search(null);
        TestSupport.settle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void pullToRefreshAsksAgainAtMyLocation() throws Exception {
        MarkerPosActivity map = ParkingLotsJobTest.openMap();
        TestSupport.click(map, R.id.iv_park_list);
        ParkListActivity list = Robolectric.buildActivity(ParkListActivity.class, TestSupport.nextStarted(map))
                .setup().get();
        list.onRefresh();
        TestSupport.waitForToast("刷新成功！");
        assertEquals(4, list.parkList.size());

        // With the static location cleared the refresh fails; the toast is read with no wait, so
        // it must be shown before onRefresh returns.
        MarkerPosActivity.currentLocation = null;
        list.onRefresh();
        assertEquals("刷新失败，请重新尝试！", TestSupport.lastToast());
    }
}
