/*
 * Runs on the decode thread and turns preview frames into barcode results, using a
 * MultiFormatReader given the hints once in the constructor. A frame message (2) is rotated,
 * decoded and answered on the activity's handler. On success it sends 4 with the Result and a
 * cropped greyscale bitmap, and on failure it sends 3. A quit message (8) stops this thread's
 * looper.
 */
package com.jalritix.decode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalritix.activity.CaptureActivity;
import com.jalritix.camera.PlanarYUVLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

final class DecodeWorkerHandler extends Handler {

  private static final String TAG = DecodeWorkerHandler.class.getSimpleName();

  private final CaptureActivity activity;
  private final MultiFormatReader reader;

  DecodeWorkerHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
    reader = new MultiFormatReader();
    reader.setHints(hints);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case 2:  // decode a preview frame
        // The message must carry the frame bytes as obj, the width as arg1 and the height as arg2.
        decode((byte[]) message.obj, message.arg1, message.arg2);
        break;
      case 8:  // quit
        // Ends Looper.loop in DecodeThread.run, which lets the join in
        // DecodeHandler.quitSynchronously return.
        Looper.myLooper().quit();
        break;
    }
  }

  /**
   * Decodes a preview frame and sends the result to the capture activity's handler.
   *
   * @param imageData A byte array representing YUV data.
   * @param width     The width in pixels.
   * @param height    The height in pixels.
   */
  private void decode(byte[] imageData, int width, int height) {
	  long start = System.currentTimeMillis();
	  Result rawResult = null;

	  // Rotate the frame 90 degrees clockwise
	  byte[] rotatedData = new byte[imageData.length];
	  // Only the first width*height bytes are moved; the rest of rotatedData stays zero. For width
	  // 4 and height 3, source index 0 (x 0, y 0) lands at 0*3+3-0-1 = 2, the top-right of the new
	  // 3-wide image, and index 11 (x 3, y 2) lands at 9.
	  for (int y = 0; y < height; y++) {
		  for (int x = 0; x < width; x++)
			  rotatedData[x * height + height - y - 1] = imageData[x + y
					  * width];
	  }
	  // After rotation the image is as wide as the old height, so the two values swap before the
	  // luminance source is built.
	  int tmp = width;
	  width = height;
	  height = tmp;  
	  PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(rotatedData, width, height);
	  BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
	  try {
		  rawResult = reader.decodeWithState(bitmap);
	  } catch (ReaderException re) {
		  // continue
	  } finally {
		  // Reset runs on success and failure alike, clearing the reader's state before the next
		  // frame.
		  reader.reset();
	  }

	  if (rawResult != null) {  //扫码成功
		  long end = System.currentTimeMillis();
		  // The Result travels as obj, and the bitmap goes under "barcode_bitmap", the key
		  // DecodeHandler reads.
		  Message message = Message.obtain(activity.getHandler(), 4, rawResult);
		  Bundle bundle = new Bundle();
		  bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
		  message.setData(bundle);
		  message.sendToTarget();
	  } else {  //扫码失败
		  // A ReaderException leaves rawResult null and ends here, and the receiver then asks for
		  // another frame.
		  Message message = Message.obtain(activity.getHandler(), 3);
		  message.sendToTarget();
	  }
  }

}
