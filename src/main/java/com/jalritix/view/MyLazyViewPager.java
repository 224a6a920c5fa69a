package com.jalritix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The month pager of the bill and log screens, as the layouts name it.
 */
public class MyLazyViewPager extends LazyViewPager {

	public MyLazyViewPager(Context context) {
		super(context);
	}

	public MyLazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
