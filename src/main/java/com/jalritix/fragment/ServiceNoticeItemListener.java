/*
 * Opens DetialsActivity for a tapped notice row, passing the row's id as a string extra named id.
 */
package com.jalritix.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalritix.activity.DetialsActivity;
import com.jalritix.bean.ServiceDongTai;

class ServiceNoticeItemListener implements AdapterView.OnItemClickListener {
	final ServiceNoticeFragment owner;

	ServiceNoticeItemListener(ServiceNoticeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast relies on the adapter returning ServiceDongTai.CallbackEntity items from
		// getItemAtPosition.
		ServiceDongTai.CallbackEntity callback = (ServiceDongTai.CallbackEntity) parent
				.getItemAtPosition(position);
		Intent intent = new Intent(owner.activity, DetialsActivity.class);
		intent.putExtra("id", callback.getId()+"");//这里是个id
		owner.startActivity(intent);
	}
}
