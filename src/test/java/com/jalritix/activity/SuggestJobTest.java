/*
 * Reaches SuggestActivity through the fourth cell of the me-tab grid on MainActivity. It checks
 * that feedback is sent and the form cleared, and that empty content or a bad contact is refused.
 * setUp stores isUpdateKey as false and the me tab under tagKey before MainActivity is built. It
 * also focuses the content field both in the view and in Robolectric's record of the current
 * focus.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.jalritix.TestSupport;
import com.jalritix.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuggestJobTest {
    private SuggestActivity suggest;
    private EditText content, contact;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        TestSupport.context().getSharedPreferences(Constants.configName, 0).edit()
                .putBoolean(Constants.isUpdateKey, false).putInt(Constants.tagKey, R.id.rb_me).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        GridView menu = (GridView) main.findViewById(R.id.gv_me);
        // Position 3 is the fourth cell; the intent it starts must name SuggestActivity before
        // that screen is built from it.
        menu.performItemClick(menu.getChildAt(3), 3, 0);
        Intent intent = TestSupport.nextStarted(main);
        assertEquals(SuggestActivity.class.getName(), intent.getComponent().getClassName());
        suggest = Robolectric.buildActivity(SuggestActivity.class, intent).setup().get();
        content = (EditText) suggest.findViewById(R.id.et_msg);
        contact = (EditText) suggest.findViewById(R.id.et_address);
        content.requestFocus();
        shadowOf(suggest).setCurrentFocus(content); // Robolectric keeps the focused view apart from the window
    }

    @Test
    public void feedbackIsSentAndTheFormCleared() throws Exception {
        ((Spinner) suggest.findViewById(R.id.sp)).setSelection(1);
        content.setText("收费站排队太久");
        contact.setText("zhangwei@example.com");
        // sendMsg is called directly with a null view; spinner position 1 was chosen just before.
        suggest.sendMsg(null);
        TestSupport.waitForToast("反馈成功，感谢您提出的宝贵意见！");
        // Spinner position 1 gives suggest type 2.
        assertEquals(2, suggest.suggestType);
        // After a successful send both text fields are emptied.
        assertEquals("", content.getText().toString());
        assertEquals("", contact.getText().toString());
    }

    @Test
    public void emptyContentAndBadContactAreRefused() throws Exception {
        // Only the content is empty here, so the content check is what refuses; the five-digit
        // contact set next is refused even though content is present.
        contact.setText(TestSupport.ETC_PHONE);
        suggest.sendMsg(null);
        assertEquals("请输入您宝贵的意见！", TestSupport.lastToast());
        content.setText("建议");
        contact.setText("12345");
        suggest.sendMsg(null);
        assertEquals("请输入正确的联系方式", TestSupport.lastToast());
    }
}
