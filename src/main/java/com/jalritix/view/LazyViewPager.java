/*
 * Wraps whatever adapter is set in a LazyAdapter that asks the real adapter only for the current
 * item, and puts an empty View, recorded in a list of blanks, at every other position. When a page
 * is selected, the pager's listener calls notifyDataSetChanged. The blank at the current item then
 * reports POSITION_NONE, so ViewPager destroys it and calls instantiateItem again, which now
 * reaches the real adapter. Each callback checks by identity whether its object is a blank, so the
 * wrapped adapter only sees its own objects.
 */
package com.jalritix.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager that builds only the page being shown: the pages beside it are blank until they are
 * selected, so an adapter that loads its data in instantiateItem loads one page at a time.
 */
public class LazyViewPager extends ViewPager {

	private LazyAdapter lazyAdapter;

	public LazyViewPager(Context context) {
		super(context);
		init();
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Replaces the blank page now shown by the adapter's own page.
				if (lazyAdapter != null) {
					lazyAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// Each call wraps afresh, so the blank list starts empty for the new adapter.
		lazyAdapter = adapter == null ? null : new LazyAdapter(adapter);
		super.setAdapter(lazyAdapter);
	}

	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	/** A blank page standing in for a page not shown yet. */
	static class ItemInfo {
		Object object;
		int position;
	}

	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
				.newCreator(new SavedStateCreator());

		SavedState(Parcel in, ClassLoader loader) {
			super(in, loader);
		}
	}

	private class LazyAdapter extends PagerAdapter {
		private final PagerAdapter adapter;
		private final List<ItemInfo> blanks = new ArrayList<>();

		LazyAdapter(PagerAdapter adapter) {
			this.adapter = adapter;
			// Forwards the wrapped adapter's change notices, so its own notifyDataSetChanged also
			// makes the pager ask getItemPosition again.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}
			});
		}

		/**
		 * Searches linearly by reference, not by equals; null means the object came from the
		 * wrapped adapter.
		 */
		private ItemInfo blank(Object object) {
			for (ItemInfo info : blanks) {
				if (info.object == object) {
					return info;
				}
			}
			return null;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// For example, with item 2 current and the default offscreen limit of one, positions 1
			// and 3 get blanks and only position 2 reaches the adapter.
			if (position == getCurrentItem()) {
				return adapter.instantiateItem(container, position);
			}
			ItemInfo info = new ItemInfo();
			info.object = new View(container.getContext());
			info.position = position;
			container.addView((View) info.object);
			blanks.add(info);
			return info.object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ItemInfo info = blank(object);
			if (info == null) {
				adapter.destroyItem(container, position, object);
			} else {
				container.removeView((View) object);
				blanks.remove(info);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return blank(object) == null ? adapter.isViewFromObject(view, object) : view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			ItemInfo info = blank(object);
			if (info == null) {
				return adapter.getItemPosition(object);
			}
			// Only the blank standing at the current item is rebuilt; blanks elsewhere are kept
			// until the pager destroys them.
			return info.position == getCurrentItem() ? POSITION_NONE : POSITION_UNCHANGED;
		}

		@Override
		public void startUpdate(ViewGroup container) {
			adapter.startUpdate(container);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			if (blank(object) == null) {
				adapter.setPrimaryItem(container, position, object);
			}
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			adapter.finishUpdate(container);
		}
	}
}
