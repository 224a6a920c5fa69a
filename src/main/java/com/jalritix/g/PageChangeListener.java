/*
 * Keeps the banner's title and indicator dots in step with the pager, and restarts auto-scroll
 * after a user drag. Page positions are reduced modulo the item count to find the real item and
 * dot. banner.currentIndex remembers which dot to disable on the next change.
 */
package com.jalritix.g;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面切换监听器
 */
class PageChangeListener implements ViewPager.OnPageChangeListener
{
    /** 预存封装的 Banner */
    final BannerView banner;

    private float lastTouchX = -1;

    private float lastTouchY = -1;

    /**
     * 构造方法
     *
     * @param banner Banner
     */
    PageChangeListener(BannerView banner)
    {
        this.banner = banner;
        this.lastTouchX = -1;
        this.lastTouchY = -1;
    }

    /**
     * 页面选择响应
     *
     * @param position 新的页数
     */
    @Override
    public void onPageSelected(int position)
    {

        // With 4 items, for example, position 1073741825 maps to item and dot 1.
        int realCursor = position % banner.items.size();


        String title = banner.items.get(position % banner.items.size())
                .getTitle();
        if (banner.titleView != null) {
            banner.titleView.setText(title);
        }

        View view = banner.indicatorLayout.getChildAt(realCursor);

        view.setEnabled(true);

        // currentIndex still holds the previous page's dot at this point; it is updated only at
        // the end.
        View oldView = banner.indicatorLayout.getChildAt(banner.currentIndex);

        oldView.setEnabled(false);

        banner.currentIndex = realCursor;
    }

    /**
     * 页面滚动响应
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    /**
     * 页面滚动状态改变
     *
     * @param state 新的状态
     */
    @Override
    public void onPageScrollStateChanged(int state)
    {
        // pager正在被拖拽，判断用户是否正在滚动
        if (state == 1) {
            // State 1 is the pager's dragging state.
            banner.userScrolling = true;
        }

        // 滚动停止时，用户如果正滚动过，则重新开始自动滚动
        if (state == 0) {
            // State 0 is idle. Only a drag that has just ended restarts auto-scroll, so pages
            // settling after automatic moves do not.
            if (banner.userScrolling) {
                banner.startAutoScroll();
            }
            banner.userScrolling = false;
        }
    }
}
