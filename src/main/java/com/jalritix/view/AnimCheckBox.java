/*
 * Round checkbox, measured square, that draws a ring and a two-stroke check mark from three
 * animatable values: sweep for the solid ring arc, alpha for the fill, and progressLength for how
 * much of the check is drawn. onLayout derives all geometry from the view width, and drawBox and
 * drawCheck paint from those values. updateChecked either snaps the values to their end state or
 * starts a ValueAnimator whose update listener receives this view. A CheckedChangeListener is told
 * of each change of state.
 */
package com.jalritix.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.jalritix.activity.R;

@SuppressLint("ClickableViewAccessibility")
 public class AnimCheckBox extends View {
	 	
	 	private final String tag = "AnimCheckBox";
	 	
		private int size;

		/**
		 * Degrees of the solid ring arc. It is package-private, like alpha and progressLength, so
		 * classes in this package can change it between frames.
		 */
		float sweep;

		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		private RectF boxRect = new RectF();

		private RectF innerRect = new RectF();

		private int radius;


		private float startX;

		private float totalLength;

		private float midX;

		private float midY;

		private float inset;

		private float startOffset;

		private Path path = new Path();

		/** 27° sin value. */
		private final double sinSmall = Math.sin(Math.toRadians(27));

		/** 63° sin value. */
		private final double sinLarge = Math.sin(Math.toRadians(63));

		boolean checked = true;

		private CheckedChangeListener listener;

		int alpha = 255;

		float progressLength;

		/**
		 * In dp until initAttrs replaces it with pixels.
		 */
		private int strokeWidth = 2;

		private final int animDuration = 500;

		private int strokeColor = 0xFF0000FF;

		private int fillColor = 0xFFFFFFFF;

		private final int sizeDp = 40;

		public interface CheckedChangeListener {

			void onCheckedChanged(boolean checked);
		}
		public AnimCheckBox(Context context, AttributeSet attrs) {
			super(context, attrs);
			initAttrs(attrs);
		}
		private void initAttrs(AttributeSet attrs) {
			// Attributes.
			if (attrs != null) {
				TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AnimCheckBox);
				// The default is 2 dp in pixels, truncated; at density 1.5 that is 3.
				strokeWidth = (int) ta.getDimension(R.styleable.AnimCheckBox_stroke_width, dpToPx(strokeWidth));
				strokeColor = ta.getColor(R.styleable.AnimCheckBox_stroke_color, strokeColor);
				fillColor = ta.getColor(R.styleable.AnimCheckBox_fill_color, fillColor);
				ta.recycle();
			} else {
				strokeWidth = dpToPx(strokeWidth);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(strokeColor);

			setOnClickListener(new AnimCheckBoxClickListener(this));
		}
		@Override
		public boolean dispatchTouchEvent(MotionEvent event) {
			return super.dispatchTouchEvent(event);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return super.onTouchEvent(event);
		}
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
			int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

			int width;
			int height;
			// When both modes are AT_MOST, as wrap_content usually gives, the 40 dp default minus
			// margins is used; the cast requires the parent to supply MarginLayoutParams.
			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST &&
					MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				// If declared square size.
				ViewGroup.LayoutParams lp = getLayoutParams();
				ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;

				width = dpToPx(sizeDp) - mp.leftMargin - mp.rightMargin;
				height = dpToPx(sizeDp) - mp.bottomMargin - mp.topMargin;

				width = Math.min(width, height);
				height = width;
			} else {
				width = measureWidth;
				height = measureHeight;
			}

			// Padding comes off after the size is chosen and the smaller edge wins, so an exact
			// 100 x 60 request with no padding measures 60 x 60.
			width -= getPaddingLeft() + getPaddingRight();
			height -= getPaddingBottom() + getPaddingTop();
			int minEdge = Math.min(width, height);

			setMeasuredDimension(minEdge, minEdge);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			super.onLayout(changed, left, top, right, bottom);
			size = getWidth();
			radius = (getWidth() - 2 * strokeWidth) / 2;

			boxRect.set(strokeWidth, strokeWidth, size - strokeWidth, size - strokeWidth);
			innerRect.set(boxRect);
			innerRect.inset(strokeWidth / 2, strokeWidth / 2);

			// For a 120 px view with a 4 px stroke: radius 56, startX about 28.47, inset about
			// 8.10, midX about 25.11, midY about 26.02, totalLength about 68.87, and a full check
			// length about 85.88.
			startX = (float) (size / 2 - (radius * sinSmall + (radius - radius * sinLarge)));

			inset = (float) (radius * (1 - sinLarge)) + strokeWidth / 2;
			startOffset = 0;

			midX = inset + (size * 2 / 3 - startX) * 0.33f;
			midY = startOffset + (size / 3 + startX) * 0.38f;
			totalLength = size - (midX + midY);

			progressLength = checked ? totalLength + midX - inset : 0;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			drawBox(canvas);
			drawCheck(canvas);
		}

		private void drawBox(Canvas canvas) {
			setupStrokePaint();
			// Both arcs start at 202 degrees. The solid arc covers sweep degrees, and the second
			// call draws the rest of the circle backwards at alpha 64, so the ring always looks
			// complete.
			canvas.drawArc(boxRect, 202, sweep, false, paint);

			setupOutlinePaint();
			canvas.drawArc(boxRect, 202, sweep - 360, false, paint);

			setupFillPaint();
			// Drawn last with FILL and a full 360 sweep, so it covers the inside of the ring; at
			// alpha 0 only the ring shows.
			canvas.drawArc(innerRect, 0, 360, false, paint);
		}

		private void drawCheck(Canvas canvas) {
			if (progressLength == 0) {
				return;
			}

			setupCheckPaint();
			path.reset();
			// The first stroke runs from (inset, inset + startX) down-right at 45 degrees. In the
			// 120 px example it reaches the corner point (51.53, 80) when progressLength hits 80 -
			// 28.47 - 8.10 = 43.43.
			if (progressLength <= size * 2 / 3 - startX - inset) {
				path.moveTo(inset, inset + startX);
				path.lineTo(inset + progressLength, inset + startX + progressLength);
			} else if (progressLength <= totalLength) {
				path.moveTo(inset, inset + startX);
				path.lineTo(size * 2 / 3 - startX, size * 2 / 3);
				path.lineTo(inset + progressLength,
						size * 2 / 3 - (progressLength - (size * 2 / 3 - startX - inset)));
			} else {
				// Past totalLength, the short stroke's start slides toward the corner while the
				// long stroke keeps growing. At full length in the example, left is about 17.00,
				// so the start sits at x = midX.
				float left = progressLength - totalLength;
				path.moveTo(inset + left, inset + startX + left);
				path.lineTo(size * 2 / 3 - startX, size * 2 / 3);
				path.lineTo(totalLength + inset + left,
						size * 2 / 3 - (left + (totalLength - (size * 2 / 3 - startX - inset))));
			}
			canvas.drawPath(path, paint);
		}

		private void setupCheckPaint() {
			paint.setAlpha(255);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(strokeColor);
		}

		private void setupStrokePaint() {
			paint.setAlpha(255);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(strokeColor);
		}

		private void setupOutlinePaint() {
			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(strokeColor);
			paint.setAlpha(64);
		}

		private void setupFillPaint() {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(fillColor);
			paint.setAlpha(alpha);
		}

		private void animateCheck() {
			ValueAnimator animator = new ValueAnimator();

			// Total animation duration scale.
			float totalPart = totalLength + midX - inset;
			// firstPart is totalLength over the total, about 0.80 in the 120 px example, which
			// gives startAngle 360 / 0.80, about 449. Both values and the total go to the update
			// listener.
			final float firstPart = totalLength / totalPart;
			final float startAngle = 360 / firstPart;

			animator.setFloatValues(0f, 1f);
			animator.addUpdateListener(new ShowAnimUpdateListener(this, totalPart, firstPart, startAngle));
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.setDuration(animDuration).start();
		}

		private void animateUncheck() {
			ValueAnimator animator = new ValueAnimator();

			float totalPart = totalLength + midX - inset;
			// Here firstPart is the short stroke's share, about 0.20 in the example, so 1 -
			// firstPart equals the checking case's share and startAngle is again about 449.
			final float firstPart = (midX - inset) / totalPart;
			final float startAngle = 360 / (1 - firstPart);

			animator.setFloatValues(0f, 1f);
			animator.addUpdateListener(new HideAnimUpdateListener(this, totalPart, firstPart, startAngle));
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.setDuration(animDuration).start();
		}

		private void startAnimation() {
			clearAnimation();
			if (checked) {
				animateCheck();
			} else {
				animateUncheck();
			}
		}

		public void setChecked(boolean checked) {
			updateChecked(checked, true);
		}
		public void updateChecked(boolean checked, boolean animate) {
			// Setting the current state again does nothing: no animation, no redraw and no
			// listener call.
			if (checked == this.checked) {
				return;
			}

			this.checked = checked;
			if (animate) {
				startAnimation();
			} else {
				if (this.checked) {
					alpha = 255;
					sweep = 0;
					progressLength = totalLength + midX - inset;
				} else {
					alpha = 0;
					sweep = 360;
					progressLength = 0;
				}
				invalidate();
			}

			if (listener != null) {
				listener.onCheckedChanged(this.checked);
			}
		}

		private int dpToPx(int defaultValue) {
			return (int) (getContext().getResources().getDisplayMetrics().density * defaultValue);
		}

		@Override
		protected Parcelable onSaveInstanceState() {
			return super.onSaveInstanceState();

		}

		@Override
		protected void onRestoreInstanceState(Parcelable state) {
			super.onRestoreInstanceState(state);

		}

		public void setOnCheckedChangeListener(CheckedChangeListener listener) {
			this.listener = listener;

		}	
	}
