/*
 * Builds the "me" tab: a header that switches between logged-out and logged-in layouts, a user
 * name, settings, login and recharge icons, a balance field and a four-item menu grid. Login state
 * is read from shared preferences under Constants.successKey. createView must run before initViews
 * and onResume, because both use the prefs and views it sets. When logged in, initViews encrypts
 * the stored member id and starts ParkAccountThread, which posts the server reply to MeHandler.
 * That handler writes balance and moneyText on its own thread.
 */
package com.jalritix.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalritix.activity.BindETCActivity;
import com.jalritix.activity.ETCmsgActivity;
import com.jalritix.activity.Login2Activity;
import com.jalritix.activity.PassWordActivity;
import com.jalritix.activity.R;
import com.jalritix.activity.SuggestActivity;
import com.jalritix.bean.LoginBean;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;
import com.jalritix.view.MyGridView;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 我的
 * 
 */
public class MeFragment extends BaseFragment implements
		AdapterView.OnItemClickListener{
	/**
	 * Cached login flag. onResume compares it with the stored value to detect a login or logout
	 * made on another screen.
	 */
	private boolean loggedIn;
	private RelativeLayout loginNoLayout;
	private RelativeLayout loginYesLayout;
	private TextView nameText;
	private ImageView settingIcon;//设置
	private ImageView settingGearIcon;//设置
	private ImageView loginIcon;//登录
	private ImageView rechargeIcon;//充值
	/**
	 * Package-visible so MeHandler can write the balance text.
	 */
	TextView moneyText;
	private SharedPreferences prefs;
	private MyGridView gridView;
	/**
	 * menuTitles and menuIcons are parallel arrays indexed by grid position, and onItemClick's
	 * cases 0 to 3 assume this same order. The adapter takes its count from menuTitles, so both
	 * arrays must keep the same length.
	 */
	private String[] menuTitles= { "我的ETC", "绑定ETC","修改密码", "意见反馈"};
	private int[] menuIcons={ R.mipmap.me2_etc, 	R.mipmap.me3_bound,R.mipmap.me5_updatapwd, R.mipmap.me6_sugg};
	/**
	 * Set by MeHandler to the server amount divided by 100, as text.
	 */
	String balance;//用户余额
	/**
	 * Form fields for the balance request. The same map is reused on every call: initViews
	 * overwrites memberCode and sendData, and ParkAccountThread adds token.
	 */
	private Map<String, String> params = new HashMap<>();
	/**
	 * MeHandler implicitly calls Handler(), so it is bound to the looper of the thread that
	 * creates the fragment. ParkAccountThread sends messages 1 and 2 here.
	 */
	Handler handler=new MeHandler(MeFragment.this);	
	private MeGridAdapter gridAdapter;
	@Override
	public View createView() {
		View view = View.inflate(getActivity(), R.layout.frag_me2, null);
		prefs = getActivity().getSharedPreferences(Constants.configName,
				Context.MODE_PRIVATE);
		// 获取是否成功登录
		loggedIn = prefs.getBoolean(Constants.successKey, false);
		loginNoLayout = (RelativeLayout) view.findViewById(R.id.rl_login_no);
		loginYesLayout = (RelativeLayout) view.findViewById(R.id.rl_login_yes);
		// Only one of the two header layouts is visible at a time.
		if (loggedIn) {
			loginNoLayout.setVisibility(View.GONE);
			loginYesLayout.setVisibility(View.VISIBLE);
		} else {
			loginNoLayout.setVisibility(View.VISIBLE);
			loginYesLayout.setVisibility(View.GONE);
		}
		nameText = (TextView) view.findViewById(R.id.tv_photo2);
		// The initial name comes from Constants.linkUser. onResume replaces it with the stored
		// member name when one exists.
		nameText.setText(Constants.linkUser);
		nameText.setOnClickListener(new MymsgClickListener(MeFragment.this));// 个人中心
		settingIcon=(ImageView)view.findViewById(R.id.me_setting);
		settingIcon.setOnClickListener(new SettingClickListener(MeFragment.this));//设置
		settingGearIcon=(ImageView)view.findViewById(R.id.me_setting2);
		settingGearIcon.setOnClickListener(new SettingGearClickListener(MeFragment.this));//设置
		loginIcon=(ImageView)view.findViewById(R.id.me_iv_login);
		loginIcon.setOnClickListener(new MeLoginClickListener(MeFragment.this));//登录
		rechargeIcon=(ImageView)view.findViewById(R.id.iv_chong);
		rechargeIcon.setOnClickListener(new RechargeClickListener2(MeFragment.this));//充值
		moneyText=(TextView)view.findViewById(R.id.tv_money);
		gridView=(MyGridView)view.findViewById(R.id.gv_me);
		gridAdapter=new MeGridAdapter();
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(MeFragment.this);
		return view;
	}
	/**
	 * 第一次到这个界面，如果登录了 就加载用户的余额
	 */
	@Override
	public void initViews() {
		// Runs only when logged in. It expects the login JSON stored under msgValueKey, because
		// getMemberMsg is called on the parsed bean directly.
		if(loggedIn){
			//登录成功后，加载用户余额
			String jsonValues=prefs.getString(Constants.msgValueKey,"");
			LoginBean loginBean=new Gson().fromJson(jsonValues, LoginBean.class);
			String sendData=prefs.getString(Constants.memberIdKey, "");
			String code=loginBean.getMemberMsg().getCode();
			params.put("memberCode", code);
			try {
				// sendData carries the stored member id after DesCipher encryption.
				sendData=DesCipher.encrypt(sendData);
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.put("sendData", sendData);
			URL url=null;
			// The URL is built here so a malformed address is caught before any thread starts.
			try {
				url=new URL("http://app1.etcservice.example:8090/etcapp/api/member/parkAccount");
				startParkAccountQuery(url,params);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 开始加载账户余额
	 */
	private void startParkAccountQuery(URL url, Map<String, String> params) {
		// The network call runs off the UI thread, and the result comes back through handler.
		Thread thread=new ParkAccountThread(MeFragment.this,params, url);
		thread.start();
	}
	@Override
	public void onResume() {
		// Comparing the old and new flags refreshes the header and balance only when login changed
		// while away. For example, false before and true after returning from Login2Activity swaps
		// the layouts and calls initViews.
		boolean wasLoggedIn = loggedIn;
		loggedIn = prefs.getBoolean(Constants.successKey, false);
		if (loggedIn != wasLoggedIn) {
			loginNoLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
			loginYesLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
			if (loggedIn) {
				initViews();
			}
		}
		// Stored member JSON, when present, overrides the header name with its link user.
		String json=prefs.getString(Constants.memberMsgKey, "");
		Logger.info("jsonValues==="+json);
		if(!TextUtils.isEmpty(json)){
			LoginBean.MemberMsgEntity memberMsgBean=new Gson().fromJson(json, LoginBean.MemberMsgEntity.class);
			nameText.setText(memberMsgBean.getLinkUser());
		}
		super.onResume();
		// Redraws every grid item on each resume.
		gridAdapter.notifyDataSetChanged();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the index into menuTitles: 0 is my ETC, 1 bind ETC, 2 change password, 3
		// feedback.
		switch (position) {
		case 0:
			// 跳到我的ETC页面
			if (loggedIn) {
				// Constants.isEtcUser is a static flag read at tap time.
				if (Constants.isEtcUser) {
					startActivity(new Intent(getActivity(),
							ETCmsgActivity.class));
				} else {
					new AlertDialog.Builder(getActivity())
							.setTitle("提醒")
							.setMessage("您还不是ETC用户是否去绑定ETC?")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定", new MeBindEtcDialogListener(MeFragment.this))
							.create().show();
				}

			} else {
				startActivity(new Intent(getActivity(), 
						Login2Activity.class));
			}
			break;
		case 1:
			// 绑定ETC
			if (loggedIn) {
				// Users who are already bound get a toast instead of the bind screen.
				if (Constants.isEtcUser) {
					LoginHelper.showToast(getActivity(), "您已经是ETC用户无需再次绑定");
				} else {
					startActivity(new Intent(getActivity(),
							BindETCActivity.class));
				}
			} else {
				startActivity(new Intent(getActivity(), 
						Login2Activity.class));
			}
			break;

		case 2:
			// 修改密码
			if (loggedIn) {
				startActivity(new Intent(getActivity(),
						PassWordActivity.class));
			} else {
				startActivity(new Intent(getActivity(), 
						Login2Activity.class));
			}
			break;

		case 3:
			// 意见反馈
			if (loggedIn) {
				startActivity(new Intent(getActivity(),
						SuggestActivity.class));
			} else {
				startActivity(new Intent(getActivity(), 
						Login2Activity.class));
			}
		}
	}
	/**
	 * Feeds the menu grid from menuTitles and menuIcons. getView inflates a new item view on each
	 * call and fills its icon and title from the arrays at that position.
	 */
	private class MeGridAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return menuTitles.length;
		}
		@Override
		public Object getItem(int position) {
			// Returns null for every position, so onItemClick works from position alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=getActivity().getLayoutInflater().inflate(R.layout.grid_me_item, null);
			ImageView icon=(ImageView)view.findViewById(R.id.iv_icon_grid_item);
			TextView name=(TextView)view.findViewById(R.id.tv_name_grid_item);
			icon.setBackgroundResource(menuIcons[position]);
			name.setText(menuTitles[position]);
			return view;
		}
	}
}
