/*
 * Connects the ZXing decoder to the viewfinder overlay by appending every possible result point
 * the decoder reports to the ViewfinderView's pending point list.
 */
package com.jalritix.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * ViewfinderView 控件的扫描结果回调
 * 当ZXing找到可能的结果点时，把该点交给 ViewfinderView
 */
public final class ViewfinderResultCallback implements ResultPointCallback {

	private final ViewfinderView viewfinder;

	public ViewfinderResultCallback(ViewfinderView viewfinder) {
		this.viewfinder = viewfinder;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinder.addPossibleResultPoint(point);
	}

}
