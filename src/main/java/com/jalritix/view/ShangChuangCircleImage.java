package com.jalritix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

/**
 * Avatar that, when tapped, asks where the new picture comes from (gallery or camera) and starts
 * that screen for its activity's result: 0 for the gallery, 1 for the camera.
 */
public class ShangChuangCircleImage extends CircleImageView {

	public ShangChuangCircleImage(Context context) {
		super(context);
	}

	public ShangChuangCircleImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean performClick() {
		new AlertDialog.Builder(getContext()).setTitle("设置头像")
				.setItems(new String[] { "相册", "拍照" }, new AvatarSourceListener(this)).show();
		return super.performClick();
	}
}
