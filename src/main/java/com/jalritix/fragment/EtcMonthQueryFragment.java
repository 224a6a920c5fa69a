/*
 * Shows a six-month record screen with the same tab-and-pager layout as the bill screen, but with
 * log and record pages. createView hides the host's tv_pop view, restores the last position saved
 * under zzPagerKey3, fills the six pages, labels and highlights the tabs, and attaches the
 * adapter. initViews then adds MonthTabChangeListener for swipes, and the six
 * Query*MonthTabListener classes handle tab clicks. Pages are built and loaded only when the
 * adapter instantiates them, using the car id stored under myCarIdZzLogKey.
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
import com.jalritix.records.ParkLogPage;
import com.jalritix.records.RechargeLogPageV4;
import com.jalritix.records.RechargeLogPageV5;
import com.jalritix.records.LogListPage1;
import com.jalritix.records.LogListPage2;
import com.jalritix.records.RecordsFragment;
import com.jalritix.util.Constants;
import com.jalritix.util.DateUtils;
import com.jalritix.view.MyLazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class EtcMonthQueryFragment extends BaseFragment {
    MyLazyViewPager pager;
    TextView monthTab1;
    TextView monthTab2;
    TextView monthTab3;
    TextView monthTab4;
    TextView monthTab5;
    TextView monthTab6;
    private String[] dates;
    private String[] monthLabels;
    private SharedPreferences prefs;
    private int selectedMonth;
    List<BillTab> pages = new ArrayList();
    private MonthPagerAdapter adapter;

    @Override
    public View createView() {
        // Looks the view up in the host activity's layout, so R.id.tv_pop must exist there.
        getActivity().findViewById(R.id.tv_pop).setVisibility(View.INVISIBLE);
        View view = View.inflate(getActivity(), R.layout.fragment_etc, null);
        prefs = getActivity().getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        // Resets the shared log page counter to 1 every time the view is built.
        Constants.logPage = 1;
        // The list is a field, so it is cleared so that a repeated createView does not add
        // duplicate pages. Its order must match the six tabs; tab listeners index it as size minus
        // 6 through size minus 1.
        pages.clear();
        pages.add(new LogListPage1(getActivity()));
        pages.add(new LogListPage2(getActivity()));
        pages.add(new RecordsFragment(getActivity()));
        pages.add(new RechargeLogPageV4(getActivity()));
        pages.add(new RechargeLogPageV5(getActivity()));
        pages.add(new ParkLogPage(getActivity()));
        monthTab1 = (TextView) view.findViewById(R.id.tv_month_a);
        monthTab2 = (TextView) view.findViewById(R.id.tv_month_b);
        monthTab3 = (TextView) view.findViewById(R.id.tv_month_c);
        monthTab4 = (TextView) view.findViewById(R.id.tv_month_d);
        monthTab5 = (TextView) view.findViewById(R.id.tv_month_e);
        monthTab6 = (TextView) view.findViewById(R.id.tv_month_f);
        monthLabels = new String[6];
        dates = DateUtils.recentMonths();
        // Keeps each date from character index 5 onward as the tab label. The tabs and pages use
        // indices 0 to 5, so recentMonths must return at least six entries.
        for (int i = 0; i < dates.length; i++) {
            monthLabels[i] = dates[i].substring(5);
        }
        monthTab1.setText(monthLabels[0] + "月");
        monthTab2.setText(monthLabels[1] + "月");
        monthTab3.setText(monthLabels[2] + "月");
        monthTab4.setText(monthLabels[3] + "月");
        monthTab5.setText(monthLabels[4] + "月");
        monthTab6.setText(monthLabels[5] + "月");
        // Restores the last shown position, defaulting to 5 (the sixth tab). A value outside 0–5
        // leaves every tab unhighlighted.
        selectedMonth = prefs.getInt(Constants.zzPagerKey3, 5);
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
        pager = (MyLazyViewPager) view.findViewById(R.id.viewPager);
        adapter = new MonthPagerAdapter();
        // The pages were added above, so getCount already reports six when the adapter is set.
        pager.setAdapter(adapter);
        pager.setCurrentItem(selectedMonth);
        return view;
    }

    private void setTabClickListeners() {
        monthTab1.setOnClickListener(new QueryFirstMonthTabListener(this));
        monthTab2.setOnClickListener(new QuerySecondMonthTabListener(this));
        monthTab3.setOnClickListener(new QueryThirdMonthTabListener(this));
        monthTab4.setOnClickListener(new QueryFourthMonthTabListener(this));
        monthTab5.setOnClickListener(new QueryFifthMonthTabListener(this));
        monthTab6.setOnClickListener(new QuerySixthMonthTabListener(this));
    }

    @Override
    public void initViews() {
        // Uses the pager assigned in createView, so this must run after it.
        pager.setOnPageChangeListener(new MonthTabChangeListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class MonthPagerAdapter extends PagerAdapter {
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
            // Builds the page view on demand and loads dates[position] with the stored car id
            // (empty if none), starting at page 1.
            BillTab content = pages.get(position);
            View view = content.createView();
            container.addView(view);
            String carId = prefs.getString(Constants.myCarIdZzLogKey, "");
            content.load(dates[position], carId, 1);
            // Remembers this position, so the next createView reopens on the same month.
            prefs.edit().putInt(Constants.zzPagerKey3, position).commit();
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object o) {
            container.removeView((View) o);
        }
    }
}
