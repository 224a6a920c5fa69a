/*
 * A ScrollView that lets its single child be dragged past the top or bottom edge and then springs
 * back. At an edge, touch moves scroll the child view itself by 40% of the finger movement, while
 * the ScrollView still handles normal scrolling. On release or cancel, a nonzero child offset
 * starts a rebound that ScrollHandler steps back to zero every 5 ms. The rebound state fields are
 * package-visible because ScrollHandler updates them.
 */
package com.jalritix.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ZhuNiScrollView extends ScrollView {

	private float lastTouchY; 
	View contentView;
	private Context context;
	
	public ZhuNiScrollView(Context context) {
		super(context);
		this.context = context;
	}
	
	public ZhuNiScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public ZhuNiScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * The child is captured only here; when there is none, contentView stays null and onTouchEvent
	 * falls back to plain ScrollView behaviour.
	 */
	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0)
			contentView = getChildAt(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The down event may be intercepted before onTouchEvent sees it, so the starting Y is
		// recorded here for the first move delta.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			lastTouchY = ev.getY();
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView == null)
			return super.onTouchEvent(ev);

		boolean consumed = false;
		handleTouch(ev);
		consumed = super.onTouchEvent(ev);
		return consumed;
	}
	
	/** 处理触摸移动及惯性回滚*/ 
	private void handleTouch(MotionEvent ev) {
		int deltaY;
		float touchY;
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:  //在顶部或底部时拖动内容，超出范围则不再拖动
			touchY = ev.getY();
			// Positive when the finger moves up: for example, going from y 500 to 480 gives 20,
			// and scrollBy(0, 8) pulls the content upward.
			deltaY = (int) (lastTouchY - touchY);
			lastTouchY = touchY;

			if (isAtEdge()) {
				int scrollY = contentView.getScrollY();
				// The limit is checked before moving, so the offset can end slightly past 400 px,
				// after which further drag is ignored.
				if (scrollY < 400 && scrollY > -400) {
					contentView.scrollBy(0, (int) (deltaY * 0.4f));
					// Clearing this stops a running rebound, since ScrollHandler checks it on
					// every step.
					isRebounding = false;
				}
			}
			break;
		case MotionEvent.ACTION_UP:   
		case MotionEvent.ACTION_CANCEL:
			if (contentView.getScrollY() != 0) {
				isRebounding = true; //恢复
				startRebound();
			}
			break;
		default:
			break;
		}
	}
	
	/** 触摸确认在滚动界面的顶部或底部*/ 
	private boolean isAtEdge() {
		// This is the ScrollView's scroll range; its own scroll at 0 or at this value means it
		// sits at the top or the bottom.
		int contentHeight = contentView.getMeasuredHeight() - this.getHeight();
		int scrollY = this.getScrollY();
		return (scrollY == 0 || scrollY == contentHeight);
	}
	
	int scrollDistance = 0;	
	boolean isRebounding = false;	
	int reboundStep = 0;
	
	Handler reboundHandler = new ScrollHandler(this);
	private void startRebound() {
		scrollDistance = contentView.getScrollY();
		// Each 5 ms step moves one tenth of the offset, for example 15 for 150, so a rebound takes
		// about ten steps; offsets under 10 px move 1 px per step in their own direction.
		reboundStep = scrollDistance / 10;
		// 偏移小于10像素时按1像素回滚
		if (reboundStep == 0) {
			reboundStep = scrollDistance > 0 ? 1 : -1;
		}
		reboundHandler.sendEmptyMessage(0);
	}
}
