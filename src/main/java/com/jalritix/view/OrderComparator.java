/*
 * Orders LazyViewPager.ItemInfo objects by ascending position; the raw compare casts both
 * arguments, so any other type throws ClassCastException.
 */
package com.jalritix.view;

import java.util.Comparator;

final class OrderComparator implements Comparator {
	@Override
	public int compare(Object first, Object second) {
		return this.compareItems((LazyViewPager.ItemInfo) first,
				(LazyViewPager.ItemInfo) second);
	}

	public int compareItems(LazyViewPager.ItemInfo lhs, LazyViewPager.ItemInfo rhs) {
		return lhs.position - rhs.position;
	}
}
