/*
 * Opens settings, taps the about entry and checks that it starts AboutActivity, then builds that
 * activity from the same intent. It checks that the about text is non-empty, that the call button
 * starts a dial intent for a fixed tel: number, and that the back button finishes the activity.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalritix.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutCallJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    @Test
    public void aboutFromSettingsDialsTheHotline() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.click(settings, R.id.ll_set_about);
        // nextStarted consumes the queued intent, so each check reads the start caused by the
        // click just before it.
        Intent open = TestSupport.nextStarted(settings);
        assertEquals(AboutActivity.class.getName(), open.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open).setup().get();
        assertTrue(((android.widget.TextView) about.findViewById(R.id.tv_about)).getText().length() > 0);
        TestSupport.click(about, R.id.imb_call_gs);
        Intent dial = TestSupport.nextStarted(about);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        TestSupport.click(about, R.id.imb_about_back);
        assertTrue(about.isFinishing());
    }
}
