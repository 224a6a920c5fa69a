/*
 * Checks the member profile screen MymsgActivity and its editor UpdateMsgActivity for the
 * logged-in ETC test member. setUp logs in, writes the config preferences, opens MainActivity and
 * reaches MymsgActivity through a click on tv_photo2, keeping its ActivityController. openEditor
 * starts UpdateMsgActivity from the nickname view; a valid save shows a dialog, and after it
 * closes, pausing and resuming the profile shows the edited values. A malformed email or postcode
 * is refused with a toast and no dialog.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
    /**
     * The controller is kept, not just the activity, so a test can pause and resume the same
     * profile instance.
     */
    private ActivityController<MymsgActivity> profileScreen;
    private MymsgActivity profile;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        // Both values are written before MainActivity is built, so they are in place when its
        // setup reads the preferences.
        TestSupport.context().getSharedPreferences(Constants.configName, 0).edit()
                .putBoolean(Constants.isUpdateKey, false).putInt(Constants.tagKey, R.id.rb_me).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        TestSupport.click(main, R.id.tv_photo2);
        profileScreen = Robolectric.buildActivity(MymsgActivity.class, TestSupport.nextStarted(main)).setup();
        profile = profileScreen.get();
    }

    @Test
    public void profileShowsTheLoggedInMember() {
        assertEquals("张伟", text(R.id.tv_name));
        assertEquals("阿伟", text(R.id.et_nickname));
        assertEquals("男", text(R.id.tv_sex));
        assertEquals("郑州市金水区花园路18号", text(R.id.tv_adress));
        assertEquals("HN10001", text(R.id.tv_nameNo));
        assertEquals(TestSupport.ETC_PHONE, text(R.id.tv_boundphone));
        assertEquals("2015-03-12 09:20:00", text(R.id.regist_time));
    }

    @Test
    public void editedProfileIsSavedAndShownAgain() throws Exception {
        final UpdateMsgActivity edit = openEditor();
        assertEquals("阿伟", ((EditText) edit.findViewById(R.id.et_nickname)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("伟哥");
        ((EditText) edit.findViewById(R.id.et_address)).setText("郑州市中原区桐柏路2号");
        ((Spinner) edit.findViewById(R.id.spinner_static)).setSelection(1);
        // Pending main-thread work, such as the spinner's selection callback, runs before saveMsg
        // reads the fields.
        TestSupport.settle();
        edit.saveMsg(edit.findViewById(R.id.c_saveMsg));
        AlertDialog dialog = TestSupport.alertDialog("saved");
        assertEquals("修改成功", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog button posted, after which the editor
        // must be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());

        // Pause then resume reruns the profile's resume step, after which the saved values must
        // appear; spinner index 1 is shown as 女.
        profileScreen.pause().resume();
        assertEquals("伟哥", text(R.id.et_nickname));
        assertEquals("女", text(R.id.tv_sex));
        assertEquals("郑州市中原区桐柏路2号", text(R.id.tv_adress));
    }

    @Test
    public void malformedEmailAndPostCodeAreRefused() throws Exception {
        UpdateMsgActivity edit = openEditor();
        ((EditText) edit.findViewById(R.id.et_email)).setText("zhangwei@");
        edit.saveMsg(edit.findViewById(R.id.c_saveMsg));
        assertEquals("email格式错误", TestSupport.lastToast());
        ((EditText) edit.findViewById(R.id.et_email)).setText("zw@example.com");
        ((EditText) edit.findViewById(R.id.et_postCode)).setText("4500");
        edit.saveMsg(edit.findViewById(R.id.c_saveMsg));
        assertEquals("邮编格式错误", TestSupport.lastToast());
        TestSupport.settle();
        // No alert dialog means neither refused save got as far as the success dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    private UpdateMsgActivity openEditor() throws Exception {
        // Clicking the nickname view starts the editor; settling afterwards lets the editor's own
        // load finish before its fields are read.
        TestSupport.click(profile, R.id.et_nickname);
        Intent intent = TestSupport.nextStarted(profile);
        UpdateMsgActivity edit = Robolectric.buildActivity(UpdateMsgActivity.class, intent).setup().get();
        TestSupport.settle();
        return edit;
    }

    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }
}
