/*
 * Shows a six-month bill screen: six month tabs above a pager with one bill page per month.
 * createView labels the tabs from DateUtils.recentMonths and restores the last shown position from
 * shared preferences. It then fills the page list and attaches the adapter, and initViews adds the
 * swipe listener. Tab clicks go through the six *MonthTabListener classes and swipes through
 * MonthPageChangeListener; both keep one tab highlighted to match the pager's current page. Each
 * page's view is built and loaded only when the adapter instantiates it, and that position is then
 * written back to preferences.
 */
package com.jalritix.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.records.ParkEtcBillTab;
import com.jalritix.records.BillFragment;
import com.jalritix.records.BillFragment2;
import com.jalritix.records.BillPage;
import com.jalritix.records.BillTab;
import com.jalritix.records.MonthBillFragment;
import com.jalritix.records.MonthBillFragmentV2;
import com.jalritix.util.Constants;
import com.jalritix.util.DateUtils;
import com.jalritix.view.MyLazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class EtcMonthFragment extends BaseFragment {
    MyLazyViewPager pager;
    TextView monthTab1;
    TextView monthTab2;
    TextView monthTab3;
    TextView monthTab4;
    TextView monthTab5;
    TextView monthTab6;
    /**
     * Month strings from DateUtils.recentMonths; entry i supplies both the label of tab i+1 and
     * the date loaded into pager page i.
     */
    private String[] dates;
    private String[] monthLabels;
    private SharedPreferences prefs;
    private int selectedMonth;
    /**
     * One page per month, index-aligned with dates and the tabs. The tab listeners pick the page
     * as size minus an offset, which matches tab order only while the list holds six entries.
     */
    List<BillTab> pages = new ArrayList();
    private MonthPagerAdapter adapter;

    @Override
    public View createView() {
        View view = View.inflate(getActivity(), R.layout.fragment_etc, null);
        prefs = getActivity().getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        // Resets the shared bill page counter to 1 every time the view is built.
        Constants.billPage = 1;
        monthTab1 = (TextView) view.findViewById(R.id.tv_month_a);
        monthTab2 = (TextView) view.findViewById(R.id.tv_month_b);
        monthTab3 = (TextView) view.findViewById(R.id.tv_month_c);
        monthTab4 = (TextView) view.findViewById(R.id.tv_month_d);
        monthTab5 = (TextView) view.findViewById(R.id.tv_month_e);
        monthTab6 = (TextView) view.findViewById(R.id.tv_month_f);
        monthLabels = new String[6];
        dates = DateUtils.recentMonths();
        // Keeps each date from character index 5 onward as the tab label. The tabs read indices 0
        // to 5, so recentMonths must return at least six entries.
        for (int i = 0; i < dates.length; i++) {
            monthLabels[i] = dates[i].substring(5);
        }
        monthTab1.setText(monthLabels[0] + "月");
        monthTab2.setText(monthLabels[1] + "月");
        monthTab3.setText(monthLabels[2] + "月");
        monthTab4.setText(monthLabels[3] + "月");
        monthTab5.setText(monthLabels[4] + "月");
        monthTab6.setText(monthLabels[5] + "月");
        // Restores the last shown position, defaulting to 5 (the sixth tab). A stored value
        // outside 0–5 highlights no tab.
        selectedMonth = prefs.getInt(Constants.zzPagerKey1, 5);
        if (selectedMonth == 5) {
            monthTab6.setBackgroundResource(R.drawable.btn_bg);
        } else if (selectedMonth == 4) {
            monthTab5.setBackgroundResource(R.drawable.btn_bg);
        } else if (selectedMonth == 3) {
            monthTab4.setBackgroundResource(R.drawable.btn_bg);
        } else if (selectedMonth == 2) {
            monthTab3.setBackgroundResource(R.drawable.btn_bg);
        } else if (selectedMonth == 1) {
            monthTab2.setBackgroundResource(R.drawable.btn_bg);
        } else if (selectedMonth == 0) {
            monthTab1.setBackgroundResource(R.drawable.btn_bg);
        }
        setTabClickListeners();
        // The list is a field, so it is cleared first; if createView runs again, a second set of
        // six pages is not appended.
        pages.clear();
        pages.add(new BillFragment(getActivity()));
        pages.add(new BillPage(getActivity()));
        pages.add(new BillFragment2(getActivity()));
        pages.add(new MonthBillFragment(getActivity()));
        pages.add(new MonthBillFragmentV2(getActivity()));
        pages.add(new ParkEtcBillTab(getActivity()));
        pager = (MyLazyViewPager) view.findViewById(R.id.viewPager);
        // The pages must be filled before the adapter is set, because getCount reads pages.size().
        adapter = new MonthPagerAdapter();
        pager.setAdapter(adapter);
        // Opens on the restored month; for example, a stored 2 shows page 2 under the third tab.
        pager.setCurrentItem(selectedMonth);
        return view;
    }

    public void setTabClickListeners() {
        monthTab1.setOnClickListener(new FirstMonthTabListener(this));
        monthTab2.setOnClickListener(new SecondMonthTabListener(this));
        monthTab3.setOnClickListener(new ThirdMonthTabListener(this));
        monthTab4.setOnClickListener(new FourthMonthTabListener(this));
        monthTab5.setOnClickListener(new FifthMonthTabListener(this));
        monthTab6.setOnClickListener(new SixthMonthTabListener(this));
    }

    @Override
    public void initViews() {
        // Uses the pager assigned in createView, so this must run after createView or pager is
        // still null.
        pager.setOnPageChangeListener(new MonthPageChangeListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class MonthPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds the page view on demand, then loads the month at the same index with the car
            // id stored under myCarIdZzBillKey (empty if none), starting at page 1.
            BillTab content = pages.get(position);
            View view = content.createView();
            container.addView(view);
            String carId = prefs.getString(Constants.myCarIdZzBillKey, "");
            content.load(dates[position], carId, 1);
            // remember the last shown month page
            prefs.edit().putInt(Constants.zzPagerKey1, position).commit();
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object o) {
            container.removeView((View) o);
        }
    }
}
