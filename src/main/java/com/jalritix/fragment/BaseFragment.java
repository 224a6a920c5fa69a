/*
 * Template fragment. Subclasses build their view in createView, which gets neither the inflater
 * nor the container. They then wire it in initViews, which runs after the host activity is created
 * and so after the view exists.
 */
package com.jalritix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView();
	}

	public abstract View createView();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	public abstract void initViews();
}
