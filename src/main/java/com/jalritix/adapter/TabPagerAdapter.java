/*
 * Pager adapter for three fixed tabs: position 1 returns BuyEtcFragment, position 2 returns
 * CardReaderFragment, and any other position returns ShopAllFragment.
 */
package com.jalritix.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalritix.fragment.BuyEtcFragment;
import com.jalritix.fragment.CardReaderFragment;
import com.jalritix.fragment.ShopAllFragment;

/**
 * The shop's three product tabs as pages: all products, ETC cards, card readers.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	public TabPagerAdapter(Activity activity) {
		// The activity must be a FragmentActivity, since its support fragment manager is cast out
		// and handed to FragmentPagerAdapter.
		super(((FragmentActivity) activity).getSupportFragmentManager());
	}

	@Override
	public Fragment getItem(int position) {
		// Only 1 and 2 are matched here, so position 0 falls through to ShopAllFragment.
		if (position == 1) {
			return new BuyEtcFragment();
		} else if (position == 2) {
			return new CardReaderFragment();
		}
		return new ShopAllFragment();
	}

	@Override
	public int getCount() {
		return 3;
	}
}
