/*
 * Opens the log detail screen when a list row is tapped. The tapped row's item goes into a bundle
 * under the key "log", and the activity is started from the owning transaction fragment's
 * activity.
 */
package com.jalritix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalritix.activity.ZZlogDetailActivity;
import com.jalritix.bean.ZZlogBean;

import java.io.Serializable;

class BillItemClickListener implements AdapterView.OnItemClickListener {
    final CarEPayTransactionFragment owner;
    final ZZlogBean bean;

    BillItemClickListener(CarEPayTransactionFragment fragment, ZZlogBean containerBean) {
        owner = fragment;
        bean = containerBean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.activity, ZZlogDetailActivity.class);
        Bundle bundle = new Bundle();
        // The adapter's item at the tapped position must be Serializable. Otherwise this cast
        // throws ClassCastException before any screen opens.
        bundle.putSerializable("log", (Serializable) parent.getItemAtPosition(position));
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }
}
