/*
 * Draws the scanner overlay over the camera preview. The area outside the CameraManager's framing
 * rectangle is masked. Inside it, either a captured result bitmap is drawn, or a white border,
 * four corner brackets and a moving scan-line image. setCameraManager must be called before the
 * first draw, because onDraw reads the framing rectangle from it. While no result bitmap is set,
 * each draw advances the scan line and schedules a redraw of the frame area 30 ms later, so the
 * animation keeps itself going; drawResultBitmap stops it and clearResultBitmap starts it again.
 */
package com.jalritix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.jalritix.activity.R;
import com.jalritix.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the corner marks and the scan line animation.
 */
public final class ViewfinderView extends View {

  private CameraManager cameraManager;
  private Paint paint;
  private Bitmap resultBitmap;
  /**
   * maskColor is used while scanning and resultMaskColor once a result bitmap is shown.
   */
  private final int maskColor;
  private final int resultMaskColor;
  private final int translucentColor;
  /**
   * Filled by addPossibleResultPoint between frames; each onDraw moves it to lastResultPoints and
   * starts a fresh list.
   */
  private Collection<ResultPoint> possibleResultPoints;
  private Collection<ResultPoint> lastResultPoints;
  /**
   * Set on the first draw that has a frame, so scanLineY starts at the frame's top only once;
   * later frame changes do not reset it.
   */
  boolean frameInitialized = false;
  /**
   * Static, so every instance shares the density of the most recently constructed one.
   */
  private static float density; //密度 
  private int scanLineY;  //扫描线的y坐标  
  private int frameBottom;

  public ViewfinderView(Context context) {
		this(context, null);
	}
 public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    maskColor = 0x60000000;
    resultMaskColor = 0xb0000000;
    translucentColor = 0xc1000000;
    possibleResultPoints = new ArrayList<ResultPoint>(5);
    lastResultPoints = null;
    // The next line makes cornerLength 20 dp in pixels, for example 40 at density 2.0.
    density = context.getResources().getDisplayMetrics().density;  
    //转换尺寸  
    cornerLength=(int) (20*density);  
  }

  private int cornerLength;
  public void setCameraManager(CameraManager cameraManager) {
    this.cameraManager = cameraManager;
  }

  @SuppressLint("DrawAllocation") @Override
  public void onDraw(Canvas canvas) {
    lastResultPoints = possibleResultPoints;
    possibleResultPoints = new ArrayList<ResultPoint>(5);
    // The frame can be null; returning early draws nothing and schedules no redraw, so the scan
    // animation only starts after some later invalidate.
    Rect frame = cameraManager.getFramingRect();
    if (frame == null) {
      return;
    }
    if (!frameInitialized) {  
     frameInitialized = true;  
     scanLineY = frame.top;  
     frameBottom = frame.bottom;  
   }
    int width = canvas.getWidth();
    int height = canvas.getHeight();

    // Draw the exterior (i.e. outside the framing rect) darkened
    paint.setColor(resultBitmap != null ? resultMaskColor : maskColor);
    
    // Four bands cover everything outside the frame: above, left, right and below; the +1 keeps
    // the frame's right and bottom edge pixels unmasked.
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);

    if (resultBitmap != null) {
      // Draw the opaque result bitmap over the scanning rectangle
      paint.setAlpha(0xFF);
      canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
    } else {

      // Draw a two pixel solid border inside the framing rect
      paint.setColor(Color.WHITE);
      // Top, left, right and bottom edges, each two pixels thick, drawn within the frame bounds.
      canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
      canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
      canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
      canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

      //画四个角  
        paint.setColor(0xFF0EC3FF);  
        paint.setAntiAlias(true);  
        // Each corner bracket is two bars of length cornerLength that start 8 px outside the frame
        // (-10 + 2) and end 2 px inside it, making each bar 10 px thick.
        canvas.drawRect(frame.left - 10 + 2, frame.top - 10 + 2, frame.left + cornerLength - 10 + 2, frame.top + 2, paint);  
        canvas.drawRect(frame.left - 10 + 2, frame.top - 10 + 2, frame.left + 2, frame.top + cornerLength - 10 + 2, paint);  
        canvas.drawRect(frame.right - cornerLength + 10 - 2, frame.top - 10 + 2, frame.right + 10 - 2, frame.top + 2, paint);  
        canvas.drawRect(frame.right - 2, frame.top - 10 + 2, frame.right + 10 - 2, frame.top + cornerLength - 10 + 2, paint);  
        canvas.drawRect(frame.left - 10 + 2, frame.bottom - 2, frame.left + cornerLength - 10 + 2, frame.bottom + 10 - 2, paint);  
        canvas.drawRect(frame.left - 10 + 2, frame.bottom - cornerLength + 10 - 2, frame.left + 2, frame.bottom + 10 - 2, paint);  
        canvas.drawRect(frame.right - cornerLength + 10 - 2, frame.bottom - 2, frame.right + 10 - 2, frame.bottom + 10 - 2, paint);  
        canvas.drawRect(frame.right - 2, frame.bottom - cornerLength + 10 - 2, frame.right + 10 - 2, frame.bottom + 10 - 2, paint);  
      
      // Draw the scan line animation
      scanLineY +=5;
	  // The line moves 5 px per draw; for example, a 300 px tall frame takes 60 draws, at least
	  // 1.8 s at the 30 ms delay, before wrapping back to the top.
	  if (scanLineY >= frame.bottom)
		  scanLineY = frame.top;

	  Rect dstRect = new Rect();
	  dstRect.left = frame.left ;
	  dstRect.right = frame.right ;
	  dstRect.top = scanLineY;
	  // The scan-line bitmap is stretched to the frame width and to an 18 px band starting at
	  // scanLineY.
	  dstRect.bottom = scanLineY + 18;

		canvas.drawBitmap(
				((BitmapDrawable) (getResources()
						.getDrawable(R.drawable.qr_scan_line))).getBitmap(),
				null, dstRect, paint);
        // Invalidates only the frame rectangle 30 ms later, which re-enters onDraw and keeps the
        // line moving; this branch is skipped while a result bitmap is shown, so the animation
        // pauses.
        postInvalidateDelayed(30, frame.left, frame.top, frame.right, frame.bottom);
      }
    }


  @Override
protected void onDetachedFromWindow() {
	super.onDetachedFromWindow();
}
/**
 * The field is cleared before recycling so onDraw does not draw the recycled bitmap, then
 * invalidate restarts scanning.
 */
public void clearResultBitmap() {
	    Bitmap barcode = resultBitmap;
	    resultBitmap = null;
	    if (barcode != null) {
	      barcode.recycle();
	    }
	    invalidate();
	  }
  /**
   * The bitmap is drawn unscaled at the frame's top-left, and this view takes ownership:
   * clearResultBitmap will recycle it.
   */
  public void drawResultBitmap(Bitmap barcode) {
    resultBitmap = barcode;
    invalidate();
  }
  /**
   * Only appends; the list is swapped out at the next onDraw.
   */
  public void addPossibleResultPoint(ResultPoint point) {
    possibleResultPoints.add(point);
  }

}
