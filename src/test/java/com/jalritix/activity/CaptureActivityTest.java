/*
 * Checks the QR scanning screen under Robolectric by feeding frames through the shadow camera. The
 * test fakes surface creation so the camera opens and the scan loop starts, then sends a uniform
 * grey frame that holds nothing to decode. It then keeps sending a frame with an encoded QR code
 * until a result dialog appears. Accepting that dialog must finish the activity with RESULT_OK and
 * the decoded text in the "result" extra. The helper builds frames sized from the camera's preview
 * size.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void blankFrameKeepsScanningAndQrFrameReturnsItsText() throws Exception {
        // The beep resource plays as a short sound.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(150, 0));
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        CaptureActivity activity = controller.get();

        // The host creates the preview surface; the camera opens and the scan loop starts.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(
                (SurfaceView) activity.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera is read from the camera manager's private field by reflection. Its shadow
        // lets the test push preview frames, and its parameters give the frame size.
        Camera camera = ReflectionHelpers.getField(activity.getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // An NV21 frame is a full luma plane of width times height bytes plus half as many chroma
        // bytes. For example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        // The value 128 in every byte gives mid-grey luma and neutral chroma, an image with no
        // code in it.
        Arrays.fill(blank, (byte) 128);
        shadowOf(camera).invokePreviewCallback(blank);

        // Like a running camera, frames keep coming; the loop takes the next one once it asks again.
        String text = "ETC-0123456789";
        byte[] qr = nv21WithQrCode(text, size.width, size.height);
        AlertDialog dialog = null;
        // The loop runs at most 200 rounds of about 25 ms each. Each round idles the main looper
        // so a posted result can show its dialog, and it sends another QR frame only while no
        // dialog has appeared. The sleep gives the decoder time between frames.
        for (int i = 0; i < 200 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog == null) {
                shadowOf(camera).invokePreviewCallback(qr);
                Thread.sleep(25);
            }
        }
        assertNotNull("no result dialog", dialog);
        assertEquals(text, shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(text, shadowOf(activity).getResultIntent().getStringExtra("result"));
        // Runs the rest of the lifecycle once the assertions have passed.
        controller.pause().stop().destroy();
    }

    /** A grey NV21 frame with a black-on-white QR code in its middle. */
    private static byte[] nv21WithQrCode(String text, int width, int height) throws Exception {
        // The code is drawn into a 200x200 matrix. The preview must be at least 200 wide and high,
        // or left and top turn negative and the writes below go out of the frame.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        // This centres the code. For example, a width of 640 gives left = (640 - 200) / 2 = 220.
        int left = (width - matrix.getWidth()) / 2;
        int top = (height - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Only the luma plane is written, with 0 for set modules and 255 for clear ones.
                // The chroma bytes keep their neutral 128.
                frame[(top + y) * width + left + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
