/*
 * Drives banner auto-scrolling. Each message 0 advances the banner's pager one page with
 * animation. While autoScrolling stays true, it posts itself again 2000 ms later.
 */
package com.jalritix.g;

import android.os.Handler;
import android.os.Message;

/**
 * 自动滚动处理器
 */
class AutoScrollHandler extends Handler
{
    /** 要包装的轮播 */
    final BannerView banner;

    /**
     * 构造方法
     *
     * @param banner 轮播视图
     */
    AutoScrollHandler(BannerView banner)
    {
        this.banner = banner;
    }

    /**
     * 处理消息
     *
     * @param msg 要处理的消息
     */
    @Override
    public void handleMessage(Message msg)
    {
        // Once stopAutoScroll clears the flag, the tick already queued does nothing and is not
        // posted again, so the loop ends.
        if (banner.autoScrolling) {
            banner.viewPager.setCurrentItem(banner.viewPager.getCurrentItem() + 1, true);
            banner.autoScrollHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }
}
