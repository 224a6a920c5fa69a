/*
 * Runs a log screen with a fragment frame that starts on EtcMonthQueryFragment, two tab texts, and
 * a popup grid for picking a car plate. loadCardMsg builds two parallel lists from card JSON
 * cached in SharedPreferences: plates for display and card ids for storage, with an "all plates"
 * entry paired with an empty id at index 0. Picking a grid item saves the matching card id under
 * myCarIdZzLogKey and highlights that row. When Constants.logPage is 2, it also swaps a new
 * EtcFragment into the frame. onDestroy clears the saved id and resets two stored page positions.
 */
package com.jalritix.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalritix.bean.CardMsgBean;
import com.jalritix.fragment.BaseFragment;
import com.jalritix.fragment.EtcFragment;
import com.jalritix.fragment.EtcMonthQueryFragment;
import com.jalritix.popup.CarCodePopup;
import com.jalritix.records.BillTab;
import com.jalritix.records.LogListPage1;
import com.jalritix.records.LogListPage2;
import com.jalritix.records.ParkLogPage;
import com.jalritix.records.RecordsFragment;
import com.jalritix.records.RechargeLogPageV4;
import com.jalritix.records.RechargeLogPageV5;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LogActivity extends BaseFragmentActivity implements
		OnItemClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 加入Activity进活动管理器
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		
		//使用Activity界面本身的风格(没有标题)
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_log);
		
		prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);
		// The order of adds fixes each BillTab's index in tabHandlers.
		tabHandlers.add(tabHandler1);
		tabHandlers.add(tabHandler2);
		tabHandlers.add(tabHandler3);
		tabHandlers.add(tabHandler4);
		tabHandlers.add(tabHandler5);
		tabHandlers.add(tabHandler6);
		backButton = (ImageButton) findViewById(R.id.imb_log_back);
		backButton.setOnClickListener(new LogBackClickListener(this));
		
		zzTab = (TextView) findViewById(R.id.imb_zz);
		zzTab.setOnClickListener(new ZzTabClickListener(this));
		
		etcTab = (TextView) findViewById(R.id.imb_etc);
		etcTab.setOnClickListener(new EtcTabClickListener(this));
		
		carPopup = new CarCodePopup(this, R.layout.pop_list);
		popTab = (TextView) findViewById(R.id.tv_pop);
		popTab.setOnClickListener(new PopToggleClickListener(this));

		carGrid = (GridView) findViewById(R.id.gv_carcode);
		carGrid = carPopup.getGridView();
		carAdapter = new CarPlateAdapter();
		// carPlates is still empty at this point, but loadCardMsg fills it next within onCreate,
		// before the grid is first drawn.
		carGrid.setAdapter(carAdapter);
		carGrid.setOnItemClickListener(this);
		// 装载车辆信息
		loadCardMsg();

		contentLayout = (FrameLayout) findViewById(R.id.fl_frame);
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, fragments.get(0)).commit();
	}

	private void loadCardMsg() {
		// Index 0 pairs "all plates" with an empty id, so choosing it stores "" as the card id.
		carPlates.add(0, "全部车牌");
		cardIds.add(0, "");
		
		// 取出缓存车牌信息
		cardJson = prefs.getString(Constants.cardInfoKey, "");
		// 重新加载carPlate信息
		Gson gson = new Gson();
		// Gson returns null for an empty string, so with no cached card info only the index 0
		// entry remains.
		CardMsgBean cardMsgBean = gson.fromJson(cardJson, CardMsgBean.class);
		if (cardMsgBean == null) {
			return;
		}
		List<CardMsgBean.CardMsgEntity> list = cardMsgBean.getCardMsg();
		String carPlate = null;
		String cardId = null;

		// Plate and id are appended in the same iteration so their indexes stay aligned; e.g. two
		// cards give three entries in each list, with the first card at index 1.
		if (list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				carPlate = list.get(i).getCarLicense();
				carPlates.add(carPlate);
				cardId = list.get(i).getCardId();
				cardIds.add(cardId);
			}
		}

	}
	
	// 装载车牌的list
	public class CarPlateAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return carPlates.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(LogActivity.this,
						R.layout.grid_carcode_item2, null);
			}

			String plate = carPlates.get(position);

			TextView tv = (TextView) convertView.findViewById(R.id.tv_caicode_item);
			if ("".equals(plate)) {
				tv.setText("无车牌号");
			} else {
				tv.setText(plate);
			}
			
			// selectedIndex starts at 0, so the "all plates" row is highlighted until the user
			// picks another one.
			if (position == selectedIndex) {
				tv.setBackgroundResource(R.mipmap.bg_blue);
				tv.setTextColor(Color.argb(255, 41, 127, 241));
			} else {
				tv.setBackgroundResource(R.mipmap.bg_gray);
				tv.setTextColor(Color.GRAY);
			}
			
			return convertView;
		}

	}

	/**
	 * Row position of the last pick; getView reads it to decide which row gets the blue style.
	 */
	private int selectedIndex = 0;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup is closed before the selection is saved, so the grid is out of view while
		// preferences and the frame change.
		if (carPopup.isShowing()) {
			carPopup.dismiss();
		}
		
		// 保存被选定的index
		selectedIndex = position;
		// 保存被选定的cardid值
		String cardId = cardIds.get(position);
		// The id comes from the same index as the tapped plate; commit() writes synchronously
		// before the fragment swap below.
		prefs.edit().putString(Constants.myCarIdZzLogKey, cardId).commit();
		// Only when Constants.logPage equals 2 is the frame refreshed; otherwise the pick changes
		// just the stored id and the highlighted row.
		if (Constants.logPage == 2) {
			// The static flag is cleared before a new EtcFragment instance replaces the frame;
			// secondFragment is not reused here.
			Constants.enabled = false;
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, new EtcFragment()).commit();
			
		} 
	}
	
	/**
	 * 记录fragment
	 */
	List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	// 默认显示的fragment
	BaseFragment firstFragment = new EtcMonthQueryFragment();
	// ETC fragment
	BaseFragment secondFragment = new EtcFragment();
	/**
	 * tab按钮
	 */
	TextView zzTab;
	TextView etcTab;
	/**
	 * 下拉车牌显示
	 */
	private TextView popTab;
	private ImageButton backButton;
	CarCodePopup carPopup;
	private GridView carGrid;
	private FrameLayout contentLayout;
	private CarPlateAdapter carAdapter;
	SharedPreferences prefs;
	private String cardJson;
	private List<String> carPlates = new ArrayList<String>();
	private List<String> cardIds = new ArrayList<String>();
	/**
	 * Field initializers run at construction, before onCreate, even though they appear below it,
	 * so each BillTab receives this activity before its views exist.
	 */
	List<BillTab> tabHandlers = new ArrayList<BillTab>();
	BillTab tabHandler1 = new LogListPage1(this);
	BillTab tabHandler2 = new LogListPage2(this);
	BillTab tabHandler3 = new RecordsFragment(this);
	BillTab tabHandler4 = new RechargeLogPageV4(this);
	BillTab tabHandler5 = new RechargeLogPageV5(this);
	BillTab tabHandler6 = new ParkLogPage(this);
	
	@Override
	protected void onDestroy() {
		 // 退出活动管理器
		ActivityCollector.getInstance().removeActivity(this);
		// 销毁前清空缓存的cardId
		prefs.edit().putString(Constants.myCarIdZzLogKey, "").commit();
		// 清空原来的页面位置
		prefs.edit().putInt(Constants.zzPagerKey3, 5).commit();
		// Together with the zzPagerKey3 write above, both stored page positions are set back to
		// the same value, 5, and the saved card id is emptied before the activity is torn down.
		prefs.edit().putInt(Constants.etcPagerKey4, 5).commit();
		super.onDestroy();
	}

}
