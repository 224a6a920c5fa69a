/*
 * Shows a call-centre screen with a back button and a second button handled by
 * AboutCallClickListener. It registers with ActivityCollector in onCreate and unregisters in
 * onDestroy.
 */
package com.jalritix.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import com.jalritix.util.ActivityCollector;

/**
 * 	呼叫中心Activity
 */
public class CallActivity extends BaseActivity {
	private ImageButton backButton;
	private ImageButton gsButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// Runs before setContentView, which the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去title栏
		setContentView(R.layout.activity_call);

		backButton = (ImageButton) findViewById(R.id.imb_call_back);
		backButton.setOnClickListener(new CallCloseListener(this));
		gsButton = (ImageButton) findViewById(R.id.imb_call_gs);
		gsButton.setOnClickListener(new AboutCallClickListener(this));
	}
	
	
	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
