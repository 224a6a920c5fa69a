/*
 * Touch handler on the recharge page's hint area. It hides the soft keyboard for whichever view
 * has focus in the fragment's activity.
 */
package com.jalritix.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class RechargeTouchListener implements View.OnTouchListener{
    final RechargeFragment owner;
    RechargeTouchListener(RechargeFragment owner) {
        this.owner=owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = owner.activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the touch is left unconsumed
        // by returning false.
        if (focus == null) {
            return false;
        }
        return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        
    }
    
}
