package com.jalritix.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * Hands one preview frame to the handler that asked for it, then forgets the handler.
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {

	private Point resolution;
	private Handler handler;
	private int what;

	void setResolution(Point resolution) {
		this.resolution = resolution;
	}

	void setHandler(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (handler != null) {
			handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
			handler = null;
		}
	}

}
