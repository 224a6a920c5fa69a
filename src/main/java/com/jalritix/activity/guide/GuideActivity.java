/*
 * Shows a swipeable introduction of three full-screen images and, from its button, opens the main
 * screen. Each image is wrapped in an ImageView built once in onCreate. The inner adapter adds and
 * removes those same views as the ViewPager asks, and GuidePageChangeListener reveals the button
 * only on the last page. Pressing it stores isFirstRunning as false, so SplashHandler skips this
 * screen next time.
 */
package com.jalritix.activity.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.jalritix.activity.BaseActivity;
import com.jalritix.activity.MainActivity;
import com.jalritix.activity.R;
import com.jalritix.application.MyApplication;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

	private int[] pageImages = new int[] { R.mipmap.guide_1,
			R.mipmap.guide_2, R.mipmap.guide_3 };
	private List<ImageView> pageViews;
	private ViewPager viewPager;
	Button bt;

	GuidePagerAdapter pagerAdapter;

	private MyApplication app;
	private Context context;

	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Paired with removeActivity in onDestroy.
		ActivityCollector.getInstance().addActivity(this); 
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		app = (MyApplication) getApplication();
		context = this;

		viewPager = (ViewPager) findViewById(R.id.g_viewPager);
		bt = (Button) findViewById(R.id.bt);

		prefs = getSharedPreferences(Constants.configMsgKey,
				Context.MODE_PRIVATE);

		pageViews = new ArrayList<ImageView>();
		for (int i = 0; i < pageImages.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(pageImages[i]);
			pageViews.add(imageView);
		}
		pagerAdapter = new GuidePagerAdapter();

		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));

	}

	public void button(View view) {

		startActivity(new Intent(this, MainActivity.class));
		// This writes to the configMsgKey preferences, the same file SplashActivity reads through
		// appPrefs.
		prefs.edit().putBoolean(Constants.isFirstRunning, false).commit();
		finish();

	}

	public class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view itself is returned as the page key, which isViewFromObject then compares by
			// identity.
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view here lets the same instance be added again when its page comes
			// back.
			container.removeView((View) object);
		}
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
