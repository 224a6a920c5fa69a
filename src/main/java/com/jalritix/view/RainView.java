package com.jalritix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Falling rain: RainDrops moved and drawn by BaseView's frame loop.
 */
public class RainView extends BaseView {

	/** The image every drop draws. */
	static Bitmap dropBitmap;
	private static final int DROP_COUNT = 80;
	private volatile List<RainDrop> drops = new ArrayList<>();

	public RainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initialize() {
		if (dropBitmap == null) {
			dropBitmap = Bitmap.createBitmap(2, 12, Bitmap.Config.ARGB_8888);
			dropBitmap.eraseColor(Color.WHITE);
		}
		List<RainDrop> list = new ArrayList<>();
		for (int i = 0; i < DROP_COUNT; i++) {
			list.add(new RainDrop(Math.max(getWidth(), 1), Math.max(getHeight(), 1), 20));
		}
		drops = list;
	}

	@Override
	protected void updateState() {
		for (RainDrop drop : drops) {
			drop.update();
		}
	}

	@Override
	protected void drawFrame(Canvas canvas) {
		for (RainDrop drop : drops) {
			drop.draw(canvas);
		}
	}
}
