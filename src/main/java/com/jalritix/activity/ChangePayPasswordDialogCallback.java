package com.jalritix.activity;

import com.jalritix.utils.CountdownTimer;

class ChangePayPasswordDialogCallback implements CountdownTimer.OnCountdownFinishListener {
	final ChangePayPasswordActivity activity;
	
	ChangePayPasswordDialogCallback(ChangePayPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallbackComplete() {
		
	}

}
