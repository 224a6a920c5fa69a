/*
 * Background thread that owns a Looper and a DecodeWorkerHandler for barcode decoding. The
 * constructor builds the decode hints. run creates the handler on this thread and releases a
 * latch. getHandler blocks on that latch, so another thread can call it right after start() and
 * still get the handler once it exists.
 */
package com.jalritix.decode;

import android.os.Handler;
import android.os.Looper;

import com.jalritix.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

  private final CaptureActivity activity;
  private final Hashtable<DecodeHintType, Object> hints;
  private Handler handler;
  private final CountDownLatch handlerInitLatch;

  DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
               String characterSet, ResultPointCallback resultPointCallback) {

    this.activity = activity;
    handlerInitLatch = new CountDownLatch(1);

    // Capacity 3 fits the three hint keys put below.
    hints = new Hashtable<DecodeHintType,Object>(3);
      
    // Fall back to the default format groups
    if (decodeFormats == null || decodeFormats.isEmpty()) {			
		// A null or empty format list falls back to the union of the three DecodeFormats groups.
		Vector<BarcodeFormat> formatBarCodes = new Vector<BarcodeFormat>();
		formatBarCodes.addAll(DecodeFormats.FIRST_FORMATS);
		formatBarCodes.addAll(DecodeFormats.SECOND_FORMATS);
		formatBarCodes.addAll(DecodeFormats.THIRD_FORMATS);
		decodeFormats = formatBarCodes;
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    
    // Hashtable rejects null values, so the character set is added only when given.
    if (characterSet != null) {
      hints.put(DecodeHintType.CHARACTER_SET, characterSet);
    }
    // Put unconditionally, so the callback must be non-null or put throws.
    hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
  }

  Handler getHandler() {
    try {
      // The latch also makes the handler written in run visible here; if the wait is interrupted,
      // the field may still be null.
      handlerInitLatch.await();
    } catch (InterruptedException ie) {
      // continue
    }
    return handler;
  }

  @Override
  public void run() {
    // The Looper must exist before the Handler is built, since a Handler binds to the current
    // thread's looper.
    Looper.prepare();
    handler = new DecodeWorkerHandler(activity, hints);
    // Released only after the handler is assigned, so no waiter sees it before it is set.
    handlerInitLatch.countDown();
    // Blocks until a quit message (8) stops the looper, which ends run.
    Looper.loop();
  }

}
