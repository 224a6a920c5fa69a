/*
 * Opens the current-parking screen from the home shortcut and checks three things: the first car's
 * stay, a switch to a car with no stay, and the relogin dialog once the session is gone. Results
 * arrive asynchronously, so each check first polls for a visible sign that the data has loaded.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.server.TextService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import etcserver.EtcServer;

/** My current parking: the first car's stay, another car chosen from the cards, the session gone. */
@RunWith(RobolectricTestRunner.class)
public class MyParkJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    /**
     * Reads any text-bearing view by id; the car picker control is read this way too.
     */
    private static String text(MyParkActivity park, int id) {
        return ((TextView) park.findViewById(id)).getText().toString();
    }

    @Test
    public void firstCarsStayShownThenAnotherCarChosen() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        Intent start = ParkingLotsJobTest.fromHome(R.id.iv_myPark);
        assertEquals(MyParkActivity.class.getName(), start.getComponent().getClassName());
        final MyParkActivity park = Robolectric.buildActivity(MyParkActivity.class, start).setup().get();
        // Building the screen also starts the text service, checked through the next started
        // service.
        assertEquals(TextService.class.getName(),
                shadowOf(park).getNextStartedService().getComponent().getClassName());
        // The first message line turning visible marks the parking data as loaded.
        TestSupport.waitFor("parking", new Callable<Boolean>() {
            public Boolean call() {
                return park.findViewById(R.id.tv_park_msg1).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("豫A12345", text(park, R.id.imb_pop));
        assertEquals("1小时35分钟", text(park, R.id.tv_park_time));
        assertEquals("金水路停车场", text(park, R.id.tv_park_name));
        assertEquals("首小时5元，之后每小时2元", text(park, R.id.tv_price));
        // Only the entry time's length, 11 characters, is checked, not its value.
        assertEquals(11, text(park, R.id.tv_in_time).length());

        TestSupport.click(park, R.id.imb_pop);
        GridView cars = park.popupList.getGridView();
        // Grid position 1 selects the second car. Its plate shows at once, while its parking state
        // loads later.
        cars.performItemClick(null, 1, 1);
        assertEquals("豫A67890", text(park, R.id.imb_pop));
        TestSupport.waitFor("no parking", new Callable<Boolean>() {
            public Boolean call() {
                return "暂无停车".equals(text(park, R.id.tv_park_time));
            }
        });
        // With no stay, the first message line leaves the layout.
        assertEquals(View.GONE, park.findViewById(R.id.tv_park_msg1).getVisibility());
    }

    @Test
    public void sessionEndedElsewhereAsksToLogInAgain() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        // Logging in and then resetting the server leaves the screen with a session the server no
        // longer holds.
        EtcServer.reset();
        Robolectric.buildActivity(MyParkActivity.class).setup();
        // the loading dialog may show first: wait for the one that asks
        TestSupport.waitFor("relogin dialog", () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf keeps a null message from throwing; it turns it into text that never
            // matches.
            return dialog != null && dialog.isShowing()
                    && "你的账号已经在别的地方登录，是否重新登录？".equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
    }
}
