/*
 * Wrap-content popup around a layout chosen by the caller, which must contain the gv_carcode grid;
 * getGridView hands that grid to the caller to fill. The constructor stores the context and layout
 * id, then initView inflates the layout, routes key events to CarCodePopupKeyListener and
 * configures the window. The context is cast to Activity, so any other Context fails with
 * ClassCastException.
 */
package com.jalritix.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.jalritix.activity.R;

public class CarCodePopup extends PopupWindow {
	private Context context;
	private LayoutInflater inflater;  
	public View view;
	private int layoutId;
	private GridView gridView;

	public CarCodePopup(Context context, int layoutId){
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
		gridView = (GridView) view.findViewById(R.id.gv_carcode);
		view.setFocusableInTouchMode(true);
		// Any key event on the content while the popup is showing closes it.
		view.setOnKeyListener(new CarCodePopupKeyListener(this));
		DisplayMetrics outMetrics = new DisplayMetrics();  
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics ( outMetrics );  
		this.setContentView(view);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.setTouchable(true);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
	}
	/**
	 * Null when the inflated layout has no view with the gv_carcode id.
	 */
	public GridView getGridView() {
		return gridView;
	}
}
