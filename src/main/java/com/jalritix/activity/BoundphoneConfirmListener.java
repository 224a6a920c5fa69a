/*
 * Positive-button handler for a BoundphoneActivity dialog. Once the activity reports its data
 * ready, it saves newPhoneValue as the stored username, opens MainActivity and finishes the
 * bound-phone screen.
 */
package com.jalritix.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalritix.util.Constants;

class BoundphoneConfirmListener implements DialogInterface.OnClickListener {
    final BoundphoneActivity activity;

    BoundphoneConfirmListener(BoundphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        // When dataReady is false the click is ignored: nothing is saved and no screen changes.
        if (this.activity.dataReady) {
            // commit writes synchronously before it returns, so the new username is stored before
            // MainActivity starts.
            this.activity.appPrefs.edit()
                    .putString(Constants.usernameKey,
                            this.activity.newPhoneValue)
                    .commit();
            Intent intent = new Intent(this.activity, MainActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
