/*
 * Shows the activity_testmain layout once created; all other behavior is inherited from
 * BaseActivity.
 */
package com.jalritix.test;

import android.os.Bundle;

import com.jalritix.activity.BaseActivity;
import com.jalritix.activity.R;

public class MainActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testmain);
	}
}
