/*
 * Starts the avatar image source picked in a dialog: index 0 opens a gallery pick for images,
 * index 1 opens the camera, and any other index does nothing. Both requests start from the view's
 * context, which must be an Activity for the cast to succeed. The request codes 0 and 1 let the
 * Activity's result handler tell which source answered.
 */
package com.jalritix.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像对话框选择后的监听
 */
class AvatarSourceListener implements DialogInterface.OnClickListener {
	final ShangChuangCircleImage circleImage;

	AvatarSourceListener(ShangChuangCircleImage circleImage) {
		this.circleImage = circleImage;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// select which source to update avatar image
		if (which == 0) { // from gallery
			Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
			pickIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			((Activity) circleImage.getContext()).startActivityForResult(pickIntent, 0);
		} else if (which == 1) { // from camera
			// The camera writes its picture to avatarImage.jpg in the external storage root rather
			// than returning it in the result.
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
					.putExtra(MediaStore.EXTRA_OUTPUT, Uri
							.fromFile(new File(Environment
									.getExternalStorageDirectory(),
									"avatarImage.jpg")));
			((Activity) circleImage.getContext()).startActivityForResult(cameraIntent, 1);
		}

	}

}
