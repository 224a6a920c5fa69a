/*
 * Fades in ShopFragment's top bar as the page scrolls. Alpha grows linearly from 0 to 255 across
 * the height difference between the title layout and the top bar, and stays at 255 beyond it.
 */
package com.jalritix.fragment;

import com.jalritix.util.Logger2;
import com.jalritix.view.MyScrollView;

class ShopScrollListener implements MyScrollView.ScrollViewListener {
    final ShopFragment owner;
    ShopScrollListener(ShopFragment owner) {
       this.owner=owner;
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y,
            int oldx, int oldy) {
        int headHeight = owner.titleLayout.getHeight()-owner.topLayout.getHeight();
        Logger2.logWithTag("\n获得的高度差为:::"+headHeight+"\n另外就是y的值为:::"+y+"\n透明度的值为::"+(int)(255/(double)headHeight*y));
        // For example, headHeight 300 and y 150 give 255 / 300 × 150 = 127.5, which is truncated
        // to 127.
        if(y<headHeight){
            owner.topLayout.getBackground().setAlpha((int)(255/(double)headHeight*y));
        }else{
            owner.topLayout.getBackground().setAlpha(255);
        }
    }

}
