/*
 * Click handler for ServiceFragment's news row. Each click starts NewsActivity from the fragment,
 * without extras or a login check.
 */
package com.jalritix.fragment;

import android.content.Intent;
import android.view.View;

import com.jalritix.activity.NewsActivity;

class NewsClickListener implements View.OnClickListener {
    final ServiceFragment owner;
    NewsClickListener(ServiceFragment owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(owner.getActivity(),NewsActivity.class);
        owner.startActivity(intent);
    }
}
