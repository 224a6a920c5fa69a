/*
 * Title bar built by inflating view_action into this FrameLayout during construction. Its back
 * image, title text and list image are exposed through getters, so the host screen can set text,
 * images or listeners on them. It registers itself as the back image's click handler.
 */
package com.jalritix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalritix.activity.R;

public class ActionView extends FrameLayout implements View.OnClickListener{

	private ImageView imb_park_back;
	private TextView title_name;
	private ImageView iv_park_list;
	private Context mContext;

	public ActionView(Context context, AttributeSet attrs) {
		// Delegates with a default style of 0; this is the constructor used when inflating from
		// XML.
		this(context, attrs, 0);
	}

	public ActionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;

		inflateViews();
		afterInflate();
	}
	
	private void afterInflate(){
	
	}
	
	private void inflateViews(){
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		// Attached to this view, so the returned view is the ActionView itself and the lookups
		// search its new children.
		View view = layoutInflater.inflate(R.layout.view_action, this, true);
		imb_park_back = (ImageView) view.findViewById(R.id.imb_park_back);
		title_name = (TextView) view.findViewById(R.id.title_name);
		iv_park_list = (ImageView) view.findViewById(R.id.iv_park_list);
	
		imb_park_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		default:
			break;
		}
		
	}

	public Context getmContext() {
		return mContext;
	}

	public ImageView getImb_park_back() {
		return imb_park_back;
	}

	public TextView getTitle_name() {
		return title_name;
	}

	public ImageView getIv_park_list() {
		return iv_park_list;
	}	
	
}
