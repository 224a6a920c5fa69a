/*
 * Records the tapped row position as the fragment's payType and tells the device list adapter its
 * data changed, so the visible rows are bound again and can show the new choice.
 */
package com.jalritix.fragment;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeFragment2 owner;
    final RechargeFragment2.DeviceListAdapter adapter;

    SpinnerItemClickListener(RechargeFragment2 rechargeFragment2, RechargeFragment2.DeviceListAdapter deviceListAdapter) {
        owner = rechargeFragment2;
        adapter = deviceListAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.payType = position;
        adapter.notifyDataSetChanged();
    }
}
