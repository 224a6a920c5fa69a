/*
 * Mirrors a RegisterActivity checkbox. Checking shows etcOpenText and sets etcChecked; unchecking
 * hides the text with GONE, so it takes no layout space, and clears the flag. The flag always
 * follows isChecked.
 */
package com.jalritix.activity;

import android.view.View;
import android.widget.CompoundButton;

class ShowFirstPanelCheckListener implements CompoundButton.OnCheckedChangeListener{

        final RegisterActivity activity;
        ShowFirstPanelCheckListener(RegisterActivity activity) {
                this.activity=activity;
        }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                        activity.etcOpenText.setVisibility(View.VISIBLE);
                        activity.etcChecked=true;
                }else{
                        activity.etcOpenText.setVisibility(View.GONE);
                        activity.etcChecked=false;
                }
                
        }
}
