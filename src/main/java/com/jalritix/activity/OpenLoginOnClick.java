/*
 * Click handler that leaves RegisterActivity for Login2Activity. The new activity starts before
 * finish(), and overridePendingTransition runs after both so the next_in and next_out animations
 * apply to this switch.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;

class OpenLoginOnClick implements View.OnClickListener {

        final RegisterActivity activity;

        OpenLoginOnClick(RegisterActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onClick(View v) {
                Intent intent = new Intent(activity, Login2Activity.class);
                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
        }
}
