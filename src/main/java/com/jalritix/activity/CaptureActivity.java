/*
 * Camera scanning screen that starts decoding only when both the preview surface and the resumed
 * activity are ready. The camera is opened in onResume if a surface already exists, otherwise in
 * surfaceCreated, and hasSurface carries that state between the surface callbacks and the
 * lifecycle methods. onPause reverses it: it quits and drops the DecodeHandler, then closes the
 * camera driver. If the camera cannot be opened, a dialog appears whose button or cancel finishes
 * the activity through FinishListener. The public getters, handleDecode and
 * restartPreviewAfterDelay give other code access to the camera, the viewfinder and the handler.
 */
package com.jalritix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.jalritix.camera.CameraManager;
import com.jalritix.decode.DecodeHandler;
import com.jalritix.decode.FinishListener;
import com.jalritix.view.ViewfinderView;
import com.google.zxing.Result;

import java.io.IOException;

/**
 * 扫描二维码/条形码。相机预览帧由 DecodeHandler 交给解码线程，扫到后响铃、振动并弹出结果，
 * 确定后以 RESULT_OK 和 extra "result" 返回扫描到的文字。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

	/**
	 * Milliseconds of vibration on a successful scan, passed straight to Vibrator.vibrate.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private CameraManager cameraManager;
	private DecodeHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True from surfaceCreated until surfaceDestroyed; onResume uses it to choose between opening
	 * the camera now and waiting for the surface callback.
	 */
	private boolean hasSurface;
	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		cameraManager = new CameraManager(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// MediaPlayer.create returns null if the sound cannot be prepared, which is why every
		// later use of mediaPlayer checks for null.
		mediaPlayer = MediaPlayer.create(this, R.raw.beep);
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new CaptureCompletionListener(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			// 相机在 surfaceCreated 中打开
			surfaceHolder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		// The handler is quit and set to null so that the next initCamera builds a fresh one
		// rather than reusing a stopped handler.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		cameraManager.closeDriver();
		// The callback is removed only while no surface exists; if a surface is still alive, the
		// callback stays registered so surfaceDestroyed can still clear hasSurface.
		if (!hasSurface) {
			((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// Both IOException and RuntimeException from openDriver lead to the error dialog, and the
		// return means no DecodeHandler is created for a camera that failed to open.
		try {
			cameraManager.openDriver(surfaceHolder);
		} catch (IOException | RuntimeException e) {
			new AlertDialog.Builder(this).setTitle(R.string.capture_error_title)
					.setMessage(R.string.capture_camera_error)
					.setPositiveButton(R.string.capture_ok, new FinishListener(this))
					.setOnCancelListener(new FinishListener(this)).show();
			return;
		}
		// A handler is created only if none exists, so calling initCamera again does not start a
		// second DecodeHandler.
		if (handler == null) {
			handler = new DecodeHandler(this, null, null);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guard so that a repeated surfaceCreated does not open the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared here; the camera itself is released in onPause.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * 扫描成功：响铃、振动，在取景框里显示扫到的图像，并弹出结果。
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VIBRATE_DURATION);
		viewfinderView.drawResultBitmap(barcode);
		// The dialog cannot be dismissed with Back, so the user must choose either OK, which goes
		// to CaptureResultListener with the result, or Retry.
		new AlertDialog.Builder(this).setTitle(R.string.capture_title)
				.setMessage(result.getText()).setCancelable(false)
				.setPositiveButton(R.string.capture_ok, new CaptureResultListener(this, result))
				.setNegativeButton(R.string.capture_retry, new CaptureRetryListener(this)).show();
	}

	public void onPreviewRestarted() {
		viewfinderView.clearResultBitmap();
	}

	public void restartPreviewAfterDelay(long delayMS) {
		// After onPause the handler is null and no message is sent, so a delayed restart requested
		// after pausing is dropped.
		if (handler != null) {
			handler.sendEmptyMessageDelayed(8, delayMS);
		}
	}

}
