/*
 * Shows six monthly bill pages in a swipeable pager with a row of six month labels above it.
 * createView fills the labels from DateUtils.recentMonths, builds one BillTab per month in the
 * same order, and restores the last page index from preferences. initViews needs the views that
 * createView assigns, and wires label clicks and page changes. Index i ties together
 * monthLabels[i], the i-th label view and pages[i].
 */
package com.jalritix.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.records.BillFragment;
import com.jalritix.records.BillFragment2;
import com.jalritix.records.BillPage;
import com.jalritix.records.BillTab;
import com.jalritix.records.MonthBillFragment;
import com.jalritix.records.MonthBillFragmentV2;
import com.jalritix.records.ParkEtcBillTab;
import com.jalritix.util.Constants;
import com.jalritix.util.DateUtils;
import com.jalritix.view.MyLazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class EtcMonthFragment2 extends BaseFragment {
	protected MonthPagerAdapter pagerAdapter;
	TextView tvMonthA;
	TextView tvMonthB;
	TextView tvMonthC;
	TextView tvMonthD;
	TextView tvMonthE;
	TextView tvMonthF;
	MyLazyViewPager viewPager;
	/**
	 * Page index 0 to 5 to show and highlight, read from preferences with 5, the last page, as the
	 * default.
	 */
	private int currentMonthIndex;
	List<BillTab> pages = new ArrayList<BillTab>();
	private SharedPreferences prefs;
	private String[] monthTexts;
	/**
	 * Full labels from DateUtils.recentMonths; instantiateItem passes the one at each page's index
	 * to that page's load call.
	 */
	private String[] monthLabels;

	@Override
	public View createView() {
		View rootView = View.inflate(getActivity(), R.layout.fragment_etc, null);
		Constants.billPage = 2;
		prefs = getActivity().getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
		tvMonthA = (TextView) rootView.findViewById(R.id.tv_month_a);
		tvMonthB = (TextView) rootView.findViewById(R.id.tv_month_b);
		tvMonthC = (TextView) rootView.findViewById(R.id.tv_month_c);
		tvMonthD = (TextView) rootView.findViewById(R.id.tv_month_d);
		tvMonthE = (TextView) rootView.findViewById(R.id.tv_month_e);
		tvMonthF = (TextView) rootView.findViewById(R.id.tv_month_f);
		// Fixed at six slots to match the six label views. A longer recentMonths result overflows
		// it, and a shorter one leaves null entries that print as "null月".
		monthTexts = new String[6];
		monthLabels = DateUtils.recentMonths();
		for (int i = 0; i < monthLabels.length; i++) {
			// Keeps each label from index 5 onward; only this shortened text is shown on the label
			// views.
			monthTexts[i] = monthLabels[i].substring(5);
		}
		tvMonthA.setText(monthTexts[0] + "月");
		tvMonthB.setText(monthTexts[1] + "月");
		tvMonthC.setText(monthTexts[2] + "月");
		tvMonthD.setText(monthTexts[3] + "月");
		tvMonthE.setText(monthTexts[4] + "月");
		tvMonthF.setText(monthTexts[5] + "月");
		currentMonthIndex = prefs.getInt(Constants.etcPagerKey2, 5);
		// Any stored value outside 0 to 5 leaves every label unhighlighted.
		if (currentMonthIndex == 5) {
			tvMonthF.setBackgroundResource(R.drawable.btn_bg);
		} else if (currentMonthIndex == 4) {
			tvMonthE.setBackgroundResource(R.drawable.btn_bg);
		} else if (currentMonthIndex == 3) {
			tvMonthD.setBackgroundResource(R.drawable.btn_bg);
		} else if (currentMonthIndex == 2) {
			tvMonthC.setBackgroundResource(R.drawable.btn_bg);
		} else if (currentMonthIndex == 1) {
			tvMonthB.setBackgroundResource(R.drawable.btn_bg);
		} else if (currentMonthIndex == 0) {
			tvMonthA.setBackgroundResource(R.drawable.btn_bg);
		}
		viewPager = (MyLazyViewPager) rootView.findViewById(R.id.viewPager);
		// Clearing first keeps the list at six pages when the view is created again for the same
		// fragment, since pages is a field.
		pages.clear();
		pages.add(new BillFragment(getActivity()));
		pages.add(new BillPage(getActivity()));
		pages.add(new BillFragment2(getActivity()));
		pages.add(new MonthBillFragment(getActivity()));
		pages.add(new MonthBillFragmentV2(getActivity()));
		pages.add(new ParkEtcBillTab(getActivity()));
		pagerAdapter = new MonthPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentMonthIndex);
		return rootView;
	}

	private void bindMonthClicks() {
		tvMonthA.setOnClickListener(new LegacyTab1ClickListener(this));
		tvMonthB.setOnClickListener(new LegacyTab2ClickListener(this));
		tvMonthC.setOnClickListener(new LegacyTab3ClickListener(this));
		tvMonthD.setOnClickListener(new LegacyTab4ClickListener(this));
		tvMonthE.setOnClickListener(new LegacyTab5ClickListener(this));
		tvMonthF.setOnClickListener(new LegacyTab6ClickListener(this));
	}

	@Override
	public void initViews() {
		bindMonthClicks();
		viewPager.setOnPageChangeListener(new LegacyPageChangeListener(this));
	}

	class MonthPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final BillTab billTab = pages.get(position);
			View view = billTab.createView();
			container.addView(view);
			// The car id is empty when none was saved; the page loads the month label at its own
			// index.
			String carId = prefs.getString(Constants.myCarIdZzBillKey, "");
			billTab.load(monthLabels[position], carId, 2);
			// 记忆选择位置
			prefs.edit().putInt(Constants.etcPagerKey2, position).commit();
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Works because instantiateItem returns the page view itself as the key object.
			return arg0 == arg1;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
