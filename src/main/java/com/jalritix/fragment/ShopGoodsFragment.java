/*
 * Shows a single fixed shop-goods image as the whole fragment view, with nothing to load in
 * initViews.
 */
package com.jalritix.fragment;

import android.view.View;
import android.widget.ImageView;

import com.jalritix.activity.R;

public class ShopGoodsFragment extends BaseFragment {
    @Override
    public View createView() {
        ImageView iv = new ImageView(getActivity());
        iv.setBackgroundResource(R.mipmap.shop_goods);
        return iv;
    }

    @Override
    public void initViews() {
    }
}
