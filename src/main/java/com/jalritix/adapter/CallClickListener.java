/*
 * Click listener for one row: it opens the dialer with the phone string it was built with. The
 * activity is started from the adapter's context.
 */
package com.jalritix.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with one service outlet's phone number.
 */
class CallClickListener implements View.OnClickListener {
    final AgentListAdapter adapter;
    final String phone;

    CallClickListener(AgentListAdapter adapter, String phone) {
        this.adapter = adapter;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
