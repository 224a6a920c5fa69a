/*
 * Builds a themed dialog from the dialog_findpwdback layout. The Builder collects title, message,
 * button texts and listeners through chainable setters, and create() inflates the layout and fills
 * it in. Button clicks reach the caller's listeners through PositiveButtonListener and
 * NegativeButtonListener. Those classes read the listener fields back from the Builder when the
 * click happens, which is why the fields are package-visible.
 */
package com.jalritix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritix.activity.R;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
	

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		/**
		 * Read by the button listener classes at click time, not copied in create(), so the
		 * Builder must stay reachable while the dialog is shown.
		 */
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;
		/**
		 * Used by create() only when message is null; it replaces everything inside ll_content.
		 */
		private View customView;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param msg
		 */
		public Builder setMessage(String msg) {
			this.message = msg;
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * 确定按钮
		 * 
		 * @param text
		 * @param listener
		 */
		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			positiveListener = listener;
			return this;
		}

		/**
		 * 取消按钮
		 * 
		 * @param text
		 * @param listener
		 */
		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			// Inflated with a null root, so the layout's own root params are ignored and the
			// params passed to addContentView apply.
			View layout = inflater.inflate(R.layout.dialog_findpwdback, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			TextView positiveTextView =(TextView) layout.findViewById(R.id.positiveButton);
			TextView negativeTextView =(TextView) layout.findViewById(R.id.negativeButton);
			
			// set the dialog title
			((TextView) layout.findViewById(R.id.tv_title)).setText(title);
			// set the confirm button
			if (positiveText!=null && !"".equals(positiveText)) {
				positiveTextView.setText(positiveText);
				if (positiveListener != null) {
					// Without a listener the text still shows but clicks do nothing; neither
					// button dismisses the dialog by itself, so the listener has to dismiss it.
					positiveTextView.setOnClickListener(new PositiveButtonListener(this, dialog));
				}
			} else {
				// A null or empty text hides the button completely, so a one-button dialog is made
				// by setting only one side.
				positiveTextView.setVisibility(View.GONE);
			}
			// set the cancel button
			if (negativeText != null && ! "".equals( negativeText)) {
				negativeTextView.setText( negativeText);
				if (negativeListener != null) {
					negativeTextView.setOnClickListener(new NegativeButtonListener(this, dialog));
				}
			} else {
				negativeTextView.setVisibility(View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.tv_desc)).setText(message);
			} else if (customView != null) {
				// if no message set
				// 如果传递了自定义内容，添加到content view中
				((LinearLayout) layout.findViewById(R.id.ll_content)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.ll_content)).addView(customView,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
