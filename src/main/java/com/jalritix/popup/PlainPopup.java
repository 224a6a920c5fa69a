/*
 * Wrap-content, focusable popup around a layout chosen by the caller, with no accessors of its
 * own; callers reach inner views through the public view field. The constructor runs initView,
 * which routes any key event to PlainPopupKeyListener so that a key press closes the popup. The
 * context must be an Activity, because initView casts it to read the display metrics.
 */
package com.jalritix.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class PlainPopup extends PopupWindow {
	private Context context;
	private LayoutInflater inflater;  
	public View view;
	private int layoutId;
	public PlainPopup(Context context, int layoutId){
		super(context);
		this.context = context;
		this.layoutId = layoutId;
		initView();
	}
	/**
	 * 初始ViewView
	 */
	@SuppressWarnings("deprecation")
	public void initView() {
		inflater  =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view  =  inflater.inflate(layoutId, null);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new PlainPopupKeyListener(this));
		DisplayMetrics outMetrics = new DisplayMetrics();  
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics ( outMetrics );  
		this.setContentView(view);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.setTouchable(true);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// Overrides the transparent ColorDrawable set a few lines above.
		this.setBackgroundDrawable(new BitmapDrawable());
	}
	
	
	
}
