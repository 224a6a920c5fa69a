/*
 * Full-screen popup whose single confirm button opens OrderSureActivity and then closes the popup,
 * through OrderSureClickListener. The constructor inflates the layout, wires the button, sets the
 * content view, and makes the window match its parent in both directions, focusable and closable
 * by outside touches.
 */
package com.jalritix.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.jalritix.activity.R;

public class BuyShopPopup extends PopupWindow {
	private Button sureButton; 
	/**
	 * Package-visible so that OrderSureClickListener can start the activity through it.
	 */
	Context context;
	
	public BuyShopPopup(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.pop_buyshop, null);
        sureButton = (Button) view.findViewById(R.id.bt_sure);
        sureButton.setOnClickListener(new OrderSureClickListener(this, context));
        setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
}
