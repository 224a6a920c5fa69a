/*
 * Supplies the Parcel creation callbacks for LazyViewPager.SavedState. createFromParcel rebuilds
 * one state from a Parcel using the given ClassLoader, and newArray allocates an empty typed
 * array. The untyped interface methods only delegate to the typed helpers.
 */
package com.jalritix.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
	public LazyViewPager.SavedState createState(Parcel in, ClassLoader loader) {
		return new LazyViewPager.SavedState(in, loader);
	}

	public LazyViewPager.SavedState[] createArray(int size) {
		return new LazyViewPager.SavedState[size];
	}

	@Override
	public Object createFromParcel(Parcel in, ClassLoader loader) {
		return this.createState(in, loader);
	}

	@Override
	public Object[] newArray(int size) {
		return this.createArray(size);
	}
}
