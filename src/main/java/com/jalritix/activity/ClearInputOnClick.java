/*
 * Click handler that empties the QuancunActivity amount field, the same field CardHandler clears
 * after a load.
 */
package com.jalritix.activity;

import android.view.View;

class ClearInputOnClick implements View.OnClickListener {

        final QuancunActivity activity;

        ClearInputOnClick(QuancunActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onClick(View v) {
                activity.moneyInput.setText("");
        }
}
