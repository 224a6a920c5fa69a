/*
 * Toggles the activity's pop-up list: a showing list is dismissed, a hidden one is dropped down
 * under the clicked view's parent, and a null list is ignored.
 */
package com.jalritix.activity;

import android.view.View;

class MyParkPopupListener implements View.OnClickListener {
    final MyParkActivity activity;
    MyParkPopupListener(MyParkActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
		if (activity.popupList != null) {
			if (activity.popupList.isShowing()) {
				activity.popupList.dismiss();
			} else {
				// 以v的父布局的左下方为参考点显示
				activity.popupList.showAsDropDown((View) v.getParent());
			}
		}
	}
}
