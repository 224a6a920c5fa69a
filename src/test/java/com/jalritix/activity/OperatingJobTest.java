/*
 * Checks that SettingActivity's operating entry opens OperatingActivity and that its two buttons
 * open guide pagers of six and three pages. For each button, pages checks the started intent's
 * target class, builds that activity, counts its ViewPager's pages and checks that the back key
 * finishes it.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.jalritix.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OperatingJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    /**
     * Returns the page count only after the back key, sent straight to onKeyDown, has been shown
     * to finish the guide.
     */
    private static int pages(Class<? extends android.app.Activity> page, Intent open) {
        assertEquals(page.getName(), open.getComponent().getClassName());
        android.app.Activity guide = Robolectric.buildActivity(page, open).setup().get();
        int count = ((ViewPager) guide.findViewById(R.id.viewPager)).getAdapter().getCount();
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(guide.isFinishing());
        return count;
    }

    @Test
    public void settingsOpenTheTwoGuides() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.click(settings, R.id.ll_set_operating);
        Intent open = TestSupport.nextStarted(settings);
        assertEquals(OperatingActivity.class.getName(), open.getComponent().getClassName());
        OperatingActivity operating = Robolectric.buildActivity(OperatingActivity.class, open).setup().get();
        TestSupport.click(operating, R.id.imb_ope_pay);
        // nextStarted is read right after each click, so each intent checked is the one that click
        // started.
        assertEquals(6, pages(OIPayActivity.class, TestSupport.nextStarted(operating)));
        TestSupport.click(operating, R.id.imb_ope_quan);
        assertEquals(3, pages(OIQuanActivity.class, TestSupport.nextStarted(operating)));
    }
}
