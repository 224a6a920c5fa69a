/*
 * Builds the service tab. Each of its four rows gets a click listener holding this fragment. The
 * login flag that NotiClickListener reads is loaded from shared preferences when the view is
 * created and again in every onResume.
 */
package com.jalritix.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalritix.activity.R;
import com.jalritix.util.Constants;

public class ServiceFragment extends BaseFragment {

    private RelativeLayout serviceLayout;
    private RelativeLayout notiLayout;
    private RelativeLayout webLayout;
    private RelativeLayout breakLayout;
        /**
         * Package-visible so that NotiClickListener can read it; it is false when the key has
         * never been stored.
         */
        boolean loggedIn;
        private SharedPreferences prefs;
	@Override
	public View createView() {
		View layout = View.inflate(getActivity(), R.layout.frag_service, null);
		prefs =  getActivity().getSharedPreferences(Constants.configName, 
                Context.MODE_PRIVATE);
		loggedIn=prefs.getBoolean(Constants.successKey, false);
       
        serviceLayout=(RelativeLayout) layout.findViewById(R.id.ll_ser_ser);
        serviceLayout.setOnClickListener(new WebsiteClickListener2(this));
        notiLayout=(RelativeLayout) layout.findViewById(R.id.ll_ser_noti);
        notiLayout.setOnClickListener(new NotiClickListener(this));
        webLayout=(RelativeLayout) layout.findViewById(R.id.ll_ser_web);
        webLayout.setOnClickListener(new NewsClickListener(this));
        breakLayout=(RelativeLayout)layout.findViewById(R.id.ll_ser_break);
        breakLayout.setOnClickListener(new BreakRulesClickListener(this));
		return layout;
	}

	@Override
	public void initViews() {
	}
	   /**
	    * Re-reads the flag before super.onResume so that returning from the login screen updates
	    * it. This relies on prefs having been set in createView.
	    */
	   @Override
	    public void onResume() {
		   loggedIn=prefs.getBoolean(Constants.successKey, false);
		   super.onResume();
	    }
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
