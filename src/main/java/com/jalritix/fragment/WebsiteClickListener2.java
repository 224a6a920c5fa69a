/*
 * Click handler for ServiceFragment's service row. Each click starts WebsiteActivity from the
 * fragment with no extras.
 */
package com.jalritix.fragment;

import android.content.Intent;
import android.view.View;

import com.jalritix.activity.WebsiteActivity;

class WebsiteClickListener2 implements View.OnClickListener {
    final ServiceFragment owner;
    WebsiteClickListener2(ServiceFragment owner) {
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(owner.getActivity(),WebsiteActivity.class);
        owner.startActivity(intent);
    }
}
