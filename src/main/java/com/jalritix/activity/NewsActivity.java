/*
 * Hosts two news tabs, service dynamics and important notices, as fragments sharing the frame
 * fl_frame_news. initViews wires the back button and the tab listeners. It also reuses any
 * fragment the FragmentManager restored under its class-name tag and adds the dynamics fragment
 * only when none was restored. switchFragment hides one fragment and shows the other, adding it
 * first when needed under the same kind of tag.
 */
package com.jalritix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalritix.fragment.ServiceDynamicsFragment;
import com.jalritix.fragment.ServiceNoticeFragment;

/**
 * 类说明 ：消息界面
 */
public class NewsActivity extends BaseFragmentActivity {
	private ImageButton backButton;

	TextView serviceDynamicTab;
	TextView impNotiTab;
	/**
	 * The two fields start as new instances but are replaced by restored instances when initViews
	 * finds them by tag.
	 */
	ServiceDynamicsFragment dynamicFragment = new ServiceDynamicsFragment();
	ServiceNoticeFragment notiFragment = new ServiceNoticeFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		initViews();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imb_bill_back);
		backButton.setOnClickListener(new NewsCloseListener(this));
		serviceDynamicTab = (TextView) findViewById(R.id.imb_servicedynamic);
		impNotiTab = (TextView) findViewById(R.id.imb_impnoti);
		serviceDynamicTab.setOnClickListener(new NewsTabOneListener(this));
		impNotiTab.setOnClickListener(new NewsTabTwoListener(this));
		// Looking fragments up by tag after a recreation avoids adding a second copy on top of the
		// restored one.
		Fragment restoredDynamic = getSupportFragmentManager().findFragmentByTag(
				ServiceDynamicsFragment.class.getName());
		Fragment restoredNoti = getSupportFragmentManager().findFragmentByTag(
				ServiceNoticeFragment.class.getName());
		if (restoredNoti != null) {
			notiFragment = (ServiceNoticeFragment) restoredNoti;
		}
		if (restoredDynamic != null) {
			dynamicFragment = (ServiceDynamicsFragment) restoredDynamic;
		} else {
			// Only the dynamics fragment is added at start. The notice fragment is added lazily by
			// switchFragment.
			getSupportFragmentManager().beginTransaction().add(
					R.id.fl_frame_news, dynamicFragment,
					ServiceDynamicsFragment.class.getName()).commit();
		}
	}

	/** 隐藏fragment，显示currentFragment（未添加时先添加） */
	void switchFragment(Fragment fragment, Fragment currentFragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// The fragment is added with its class name as tag so that initViews can find it after the
		// activity is recreated.
		if (!currentFragment.isAdded()) {
			fragmentTransaction.hide(fragment).add(
					R.id.fl_frame_news, currentFragment,
					currentFragment.getClass().getName()).commit();
		} else {
			fragmentTransaction.hide(fragment).show(currentFragment).commit();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
