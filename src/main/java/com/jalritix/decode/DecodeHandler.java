/*
 * Drives the scan loop on the thread whose looper this handler is bound to. The constructor starts
 * a DecodeThread and the camera preview, then asks the camera to send a frame to the decode
 * thread. A failed decode (3) requests another frame at once. A success (4) hands the Result to
 * the activity and stops the loop until a restart (8) arrives. The state field gates both the
 * repeating auto-focus request and restarts, and quitSynchronously stops the decode thread and
 * drops pending results.
 */
package com.jalritix.decode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalritix.activity.CaptureActivity;
import com.jalritix.view.ViewfinderResultCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

public final class DecodeHandler extends Handler {

	private static final String TAG = DecodeHandler.class.getSimpleName();

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	/**
	 * PREVIEW while frames are being decoded, SUCCESS after a result or before the first start,
	 * DONE after quitSynchronously.
	 */
	private State state;
	private enum State {
		PREVIEW,
		SUCCESS,
		DONE
	}

	public DecodeHandler(CaptureActivity activity,
			Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		//启动解码线程
		decodeThread = new DecodeThread(activity, decodeFormats,
				characterSet, new ViewfinderResultCallback(activity.getViewfinderView()));
		decodeThread.start();
		// SUCCESS is set first because restartPreviewAndDecode acts only in that state, so the
		// first frame request is actually made.
		state = State.SUCCESS;

		// 启动相机预览，并尝试开始解码
		activity.getCameraManager().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:  // auto focus, repeated while previewing
			// Focus is re-requested only while PREVIEW, so a success or a quit ends the repeating
			// focus cycle.
			if (state == State.PREVIEW) {
				activity.getCameraManager().requestAutoFocus(this, 1);
			}
			break;
		case 8:  // restart preview
			restartPreviewAndDecode();
			break;
		case 4:  // decode succeeded
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			Bitmap barcode = null;
			if (bundle != null) {
				// The key matches the one DecodeWorkerHandler fills; barcode stays null when the
				// message has no bundle.
				barcode = (Bitmap) bundle.getParcelable("barcode_bitmap");
			}
			activity.handleDecode((Result) message.obj, barcode);
			break;
		case 7:  //跳转到网页
			String url = (String) message.obj;
			
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			activity.startActivity(intent);
			break;
		case 9:  //返回扫描结果给上一个Activity
			activity.setResult(Activity.RESULT_OK, (Intent)message.obj);
            activity.finish();
			break;
		case 3:  // decode failed
			// We're decoding as fast as possible, so when one decode fails,
			// start another.
			state = State.PREVIEW;
			// Unlike a restart, no new focus request is made; the focus cycle already running
			// keeps going while the state is PREVIEW.
			activity.getCameraManager().requestPreviewFrame(decodeThread.getHandler(), 2);
			break;
		}
	}
	
	public void quitSynchronously() {
		// DONE is set first so that case 1 stops refocusing and restartPreviewAndDecode does
		// nothing.
		state = State.DONE;
		activity.getCameraManager().stopPreview();
		// On the decode thread, 8 quits its looper so join can return; frame messages queued ahead
		// of it are still decoded first.
		Message quit = Message.obtain(decodeThread.getHandler(), 8);
		quit.sendToTarget();
		try {			
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}

		// Be absolutely sure we don't send any queued up messages
		removeMessages(4);
		// Drops success or failure messages still queued here, which a last decode may have
		// posted, so they cannot change state or call the activity after shutdown.
		removeMessages(3);
	}

	private void restartPreviewAndDecode() {
		// Only a SUCCESS state restarts; a restart while PREVIEW or after DONE is ignored, so
		// frame requests are never doubled.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			activity.getCameraManager().requestPreviewFrame(decodeThread.getHandler(), 2);
			activity.getCameraManager().requestAutoFocus(this, 1);
			activity.onPreviewRestarted();
		}
	}
	
	

}
