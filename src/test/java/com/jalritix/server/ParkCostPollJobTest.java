/*
 * Starts TextService under Robolectric and waits for its parking-cost poll to post notification
 * 100, then checks that the notification's intent opens NotiActivity with the newest charge's
 * details. The wait runs the main looper and sleeps in 100 ms steps, up to 300 rounds, a 30 s
 * limit that covers the poll's 20 s start delay. Since the seed dates follow the clock, only
 * today's year and month and the car's plate pattern are fixed, so these are all that the test
 * compares.
 */
package com.jalritix.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalritix.TestSupport;
import com.jalritix.activity.NotiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** The parking cost poll: TextService asks parkcostlist and notifies; the notification opens NotiActivity. */
@RunWith(RobolectricTestRunner.class)
public class ParkCostPollJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    @Test
    public void newParkingCostIsNotifiedAndOpensTheNotice() throws Exception {
        Robolectric.buildService(TextService.class).create();
        NotificationManager manager = (NotificationManager) TestSupport.context()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        // The poll waits 20 s before its first request.
        for (int i = 0; i < 300 && notification == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // 100 is the id under which the service posts the parking-cost notification.
            notification = shadowOf(manager).getNotification(100);
            Thread.sleep(100);
        }
        assertNotNull("no notification", notification);
        assertEquals("点击查看详情", shadowOf(notification).getContentText().toString());

        // getSavedIntent gives the intent wrapped in the PendingIntent, so the target can be
        // checked without sending it.
        Intent notice = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotiActivity.class.getName(), notice.getComponent().getClassName());
        // the newest charge: which of the member's two cars depends on the time of day (seed dates follow the clock)
        assertTrue(notice.getStringExtra("carCode").matches("豫A(12345|67890)"));
        LocalDate today = LocalDate.now();
        String time = notice.getStringExtra("exchangeTime");
        // indexOf('-', 5) finds the dash after the month; the month is unpadded because
        // getMonthValue gives a bare int.
        assertEquals(today.getYear() + "-" + today.getMonthValue() + "-", time.substring(0, time.indexOf('-', 5) + 1));
        assertNotNull(notice.getStringExtra("stopCode"));
        assertNotNull(notice.getStringExtra("exchangeMoney"));
        // Starting NotiActivity with the same intent checks that it can read these extras without
        // failing.
        Robolectric.buildActivity(NotiActivity.class, notice).setup();
    }
}
