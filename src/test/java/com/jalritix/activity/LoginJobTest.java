package com.jalritix.activity;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.jalritix.TestSupport;
import com.jalritix.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    @Test
    public void passwordLoginStoresTheSession() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        SharedPreferences config = TestSupport.context().getSharedPreferences(Constants.configName, 0);
        assertEquals("10001", config.getString(Constants.memberIdKey, ""));
        assertEquals("登录成功", TestSupport.lastToast());
    }
}
