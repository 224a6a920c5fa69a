package com.jalritix.g;

import android.view.View;

/**
 * 页面点击事件监听器
 */
class BannerClickListener implements View.OnClickListener
{
    /** 预存适配器 */
    final BannerPagerAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter 适配器
     */
    BannerClickListener(BannerPagerAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * 点击响应
     *
     * @param v 当前被点击的 View
     */
    @Override
    public void onClick(View v)
    {
    }
}
