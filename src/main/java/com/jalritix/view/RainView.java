package com.jalritix.view;

import android.graphics.Bitmap;

/**
 * Holds the image that every RainDrop draws; a drop draws nothing while it is null. No screen
 * shows falling rain, so only the member RainDrop reads is here.
 */
public class RainView {

	/** The image every drop draws. */
	static Bitmap dropBitmap;
}
