/*
 * Shows six record pages in a lazy view pager, page i bound to the i-th of the recent months from
 * DateUtils, with six month tabs above it. createView builds the page list, labels the tabs and
 * restores the last page index from shared preferences, highlighting that tab. The adapter loads
 * each page for its month and the stored car id when the page is instantiated, and saves that
 * position. Tab click listeners and the page-change listener set in initViews keep the highlight
 * and the pager in step.
 */
package com.jalritix.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.records.BillTab;
import com.jalritix.records.LogListPage1;
import com.jalritix.records.LogListPage2;
import com.jalritix.records.ParkLogPage;
import com.jalritix.records.RechargeLogPageV4;
import com.jalritix.records.RechargeLogPageV5;
import com.jalritix.records.RecordsFragment;
import com.jalritix.util.Constants;
import com.jalritix.util.DateUtils;
import com.jalritix.view.MyLazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class EtcFragment extends BaseFragment {

	/**
	 * Order matters: index i is loaded with dates[i], and tab listeners select pages.size() minus
	 * an offset.
	 */
	List<BillTab> pages = new ArrayList<BillTab>();
	MyLazyViewPager viewPager;
	TextView monthTab1;
	TextView monthTab2;
	TextView monthTab3;
	TextView monthTab4;
	TextView monthTab5;
	TextView monthTab6;
	/**
	 * Each label is its date string without the first five characters, followed by the month
	 * suffix on the tab.
	 */
	private String[] monthLabels;
	/** 最近6个月的时间 */
	private String[] dates;
	protected MonthPagerAdapter pagerAdapter;
	private SharedPreferences preferences;
	private int selectedPage;
	
	public EtcFragment(){
		super();
	}

	@Override
	public View createView() {
		((View)getActivity().findViewById(R.id.tv_pop)).setVisibility(View.VISIBLE);
		View contentView = View.inflate(getActivity(),
				R.layout.fragment_etc, null);
		preferences = getActivity().getSharedPreferences(Constants.configName,
				Context.MODE_PRIVATE);

		Constants.logPage = 2;
		// createView can run again when the view is rebuilt; clearing stops the list from growing
		// past six, which would shift every tab's size-minus-offset target.
		pages.clear();		
		pages.add(new LogListPage1(getActivity()));
		pages.add(new LogListPage2(getActivity()));
		pages.add(new RecordsFragment(getActivity()));
		pages.add(new RechargeLogPageV4(getActivity()));
		pages.add(new RechargeLogPageV5(getActivity()));
		pages.add(new ParkLogPage(getActivity()));
		
		/** 时间选择 */
		monthTab1 = (TextView) contentView.findViewById(R.id.tv_month_a);
		monthTab2 = (TextView) contentView.findViewById(R.id.tv_month_b);
		monthTab3 = (TextView) contentView.findViewById(R.id.tv_month_c);
		monthTab4 = (TextView) contentView.findViewById(R.id.tv_month_d);
		monthTab5 = (TextView) contentView.findViewById(R.id.tv_month_e);
		monthTab6 = (TextView) contentView.findViewById(R.id.tv_month_f);
		monthLabels = new String[6];
		dates = DateUtils.recentMonths();
		// The labels array holds six entries, so this needs at most six dates, and the tab texts
		// below need at least six.
		for (int i = 0; i < dates.length; i++) {
			monthLabels[i] = dates[i].substring(5);
		}
		
		monthTab1.setText(monthLabels[0] + "月");
		monthTab2.setText(monthLabels[1] + "月");
		monthTab3.setText(monthLabels[2] + "月");
		monthTab4.setText(monthLabels[3] + "月");
		monthTab5.setText(monthLabels[4] + "月");
		monthTab6.setText(monthLabels[5] + "月");
		// Defaults to 5, the last page, when nothing has been saved yet; instantiateItem writes
		// this key.
		selectedPage = preferences.getInt(Constants.etcPagerKey4, 5);
		
		// Only the selected tab gets btn_bg here, and a stored value outside 0 to 5 highlights
		// none.
		if (selectedPage == 5) {
			monthTab6.setBackgroundResource(R.drawable.btn_bg);
		} else if (selectedPage == 4) {
			monthTab5.setBackgroundResource(R.drawable.btn_bg);
		} else if (selectedPage == 3) {
			monthTab4.setBackgroundResource(R.drawable.btn_bg);
			
		} else if (selectedPage == 2) {
			monthTab3.setBackgroundResource(R.drawable.btn_bg);
		} else if (selectedPage == 1) {
			monthTab2.setBackgroundResource(R.drawable.btn_bg);
		} else if (selectedPage == 0) {
			monthTab1.setBackgroundResource(R.drawable.btn_bg);
		}
		
		// Each listener highlights its tab and jumps to pages.size() minus an offset; with six
		// pages Tab3ClickListener goes to 6 - 4 = 2. The sixth tab uses LastPageClickListener.
		bindTabClicks();
		
		viewPager = (MyLazyViewPager) contentView.findViewById(R.id.viewPager);
		pagerAdapter = new MonthPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		// For a saved value of 2, the third tab was highlighted above and the pager opens on the
		// third page.
		viewPager.setCurrentItem(selectedPage);

		return contentView;
	}	

	private void bindTabClicks() {
		monthTab1.setOnClickListener(new Tab1ClickListener(this));
		monthTab2.setOnClickListener(new Tab2ClickListener(this));		
		monthTab3.setOnClickListener(new Tab3ClickListener(this));
		monthTab4.setOnClickListener(new Tab4ClickListener(this));
		monthTab5.setOnClickListener(new Tab5ClickListener(this));
		monthTab6.setOnClickListener(new LastPageClickListener(this));	
	}

	class MonthPagerAdapter extends PagerAdapter {		

		private MonthPagerAdapter() {
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BillTab tab = pages.get(position);
			// A fresh view is built each time a page is instantiated, so a destroyed page that
			// comes back reloads its data.
			View rootView = tab.createView();
			container.addView(rootView);
			
			// The car id falls back to an empty string when none is stored.
			String carId = preferences.getString(
					Constants.myCarIdZzLogKey, "");
			tab.load(dates[position], carId, 2);
			// Saves the position of the page being instantiated, which createView reads back as
			// the start page; commit writes synchronously.
			preferences.edit().putInt(Constants.etcPagerKey4, position)
					.commit();
			
			return rootView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return view == object;
		}
	}

	@Override
	public void initViews() {
		// Attached here because onActivityCreated runs after createView has set viewPager.
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}
	
	@Override
	public void onDestroy() {	
		super.onDestroy();
	}

}
