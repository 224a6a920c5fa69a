/*
 * Opens WebsiteActivity when the website icon on the home screen is tapped, with no login or ETC
 * check, unlike the bill and parking icons.
 */
package com.jalritix.fragment;

import android.content.Intent;
import android.view.View;

import com.jalritix.activity.WebsiteActivity;

class WebsiteClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    WebsiteClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), WebsiteActivity.class);
        this.fragment.startActivity(intent);
    }
}
