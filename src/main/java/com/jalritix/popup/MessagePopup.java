/*
 * Popup as wide as the screen in pixels and as tall as its parent, built from a layout chosen by
 * the caller, which must contain a tv_pop text view. The constructor runs initView, which measures
 * the display through the context cast to Activity and routes key events to
 * MessagePopupKeyListener. showMessageView reveals the text as it is, while showMessage also
 * replaces it.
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
import android.widget.TextView;

import com.jalritix.activity.R;

public class MessagePopup extends PopupWindow {
	private Context context;
	public View view;
	private LayoutInflater inflater;  
	private int layoutId;
	
	public MessagePopup(Context context, int layoutId) {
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
		view.setOnKeyListener(new MessagePopupKeyListener(this));
		DisplayMetrics outMetrics = new DisplayMetrics();  
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics ( outMetrics );  
		//屏幕宽度
        int screenWith =  outMetrics.widthPixels; 
		this.setContentView(view);
		this.setWidth(screenWith);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.setTouchable(true);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// Replaces the ColorDrawable set above, so only this background stays.
		this.setBackgroundDrawable(new BitmapDrawable());
	}
	public void showMessageView(){
		TextView text = (TextView) view.findViewById(R.id.tv_pop);
		text.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Looks up tv_pop again on each call instead of keeping a reference.
	 */
	public void showMessage(String message){
		TextView text = (TextView) view.findViewById(R.id.tv_pop);
		text.setVisibility(View.VISIBLE);
		text.setText(message);
	}
}
