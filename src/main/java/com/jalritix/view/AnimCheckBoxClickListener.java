/*
 * Toggles the bound AnimCheckBox on each click by passing the inverse of its current checked field
 * to setChecked.
 */
package com.jalritix.view;

import android.view.View;

/**
 *  AnimCheckBox 的选中点击事件监听
 */
class AnimCheckBoxClickListener implements View.OnClickListener {

	final AnimCheckBox checkBox;

	AnimCheckBoxClickListener(AnimCheckBox animCheckBox) {
		checkBox = animCheckBox;
	};

	@Override
	public void onClick(View v) {
		checkBox.setChecked(!checkBox.checked);// 反向选中
	}
}
