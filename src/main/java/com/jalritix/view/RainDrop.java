package com.jalritix.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * A RainDrop is defined as a Bitmap that will be drawn to random positions on a canvas.
 */

public class RainDrop {
	
	private float width;
	/** The height of the bitmap. */
	private float height;
	
	
	private float left;
	/**The Y position on the canvas.*/
	private float top;
	/** The X position + width on the canvas. */
	private float right;
	/** The Y position + height on the canvas. */
	private float bottom;

	
	/**
	 * The movement speed of a raindrop.
	 */
	private float speed;
	/** Paint for the bitmap. */
	private Paint paint;
	/** Width of the canvas in pixel. */
	private int canvasWidth;
	/** Height of the canvas in pixel. */
	private int canvasHeight;
	/** Random generator. */
	private Random random;
	/** Size of the raindrop in pixel. */
	private int sizeRange = 20;
	/** If the bitmap is coloured, set this to true. Otherwise, the bitmap will be white (set to false). */
	private boolean colored = false;
	
	
	/**
	 * sizeRange must be at least 2 and both canvas sizes positive, otherwise Random.nextInt throws
	 * in reset.
	 */
	public RainDrop(int canvasWidth, int canvasHeight, int sizeRange) {
		this.canvasWidth = canvasWidth;
		this.canvasHeight = canvasHeight;
		this.sizeRange = sizeRange;
		this.reset();
	}
	
	
	private void reset() {
		random = new Random();
		
		// With sizeRange 20, width is 1–10 and height is 10–29. These sizes only drive movement;
		// the drawn size is that of the shared bitmap.
		width = random.nextInt(sizeRange / 2) + 1;
		height = random.nextInt(sizeRange) + 10;
		left= random.nextInt(canvasWidth);
		top = random.nextInt(canvasHeight);
		right= left + width;
		bottom = top + height;
		
	// The speed factor lies in [0.2, 1.2) and scales each step by the drop's own width and height.
	speed = 0.2f + random.nextFloat();
		
		paint = new Paint();
			
		if(colored) {
			int alpha = 255;
			int red = random.nextInt(256);
			int green = random.nextInt(256);
			int blue = random.nextInt(256);
			paint.setARGB(alpha, red, green, blue);
		} else {
			paint.setColor(Color.WHITE);
		}
	}
	
	
	public void draw(Canvas canvas) {
		// Nothing is drawn while RainView.dropBitmap is null, but update still moves the drop.
		if(RainView.dropBitmap!= null)
			canvas.drawBitmap(RainView.dropBitmap, left, top, paint);
	}
	
	
	public void update() {
		left+= this.width*speed;
		right+= this.width * speed;
		
		top+= this.height*speed;
		bottom += this.height * speed;				
				
				
		// Only passing the bottom edge triggers a reset, so a drop that drifts past the right edge
		// keeps moving until its top passes canvasHeight.
		if(top > canvasHeight) {				
			this.reset();				
		}
	}
}
