/*
 * Closes the dialog it is attached to when its button is pressed. LocateClickListener uses it as
 * the button of its too-close notice.
 */
package com.jalritix.adapter;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final LocateClickListener parent;
    
    
    DialogOkListener(LocateClickListener locateClickListener){
        this.parent = locateClickListener;
    }
    
    @Override
    public void onClick(DialogInterface dialog,int which){
        dialog.dismiss();
    }
    
}
