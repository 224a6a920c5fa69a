/*
 * Updates the banner's page counter on the product detail screen; of the three ViewPager
 * callbacks, only page selection does anything.
 */
package com.jalritix.activity.shop;

import android.support.v4.view.ViewPager;

class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
    final ProductDetailsActivity activity;

    ProductPageChangeListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // Keeps the page counter in sync with the shown image.
    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so selecting position 2 of four images shows "3/4".
        activity.pageIndexView.setText((position + 1) + "/" + activity.imageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
