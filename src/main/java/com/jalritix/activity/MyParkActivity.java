/*
 * Shows the current parking record for one of the member's vehicle cards and lets the member
 * switch cards from a popup grid of licence plates. The card list is read from JSON stored in
 * shared preferences and split into two parallel lists: plates for display and card IDs for
 * requests. For the chosen card, "userId,cardId" is encrypted and stored as the "sendData" request
 * parameter, and then a new ParkingInfoThread is started. handleResponse parses a response string
 * into MyParkBean and, on success, hands it to the handler as message 0. The loading dialog is
 * shown before each request.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.bean.CardMsgBean;
import com.jalritix.bean.MyParkBean;
import com.jalritix.dialog.LoadingDialog;
import com.jalritix.popup.CarCodePopup;
import com.jalritix.server.TextService;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyParkActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	LoadingDialog loadingDialog;
	private ImageButton backButton;
	TextView parkTimeText;
	TextView parkNameText;
	TextView parkAddressText;
	TextView priceText;
	TextView inTimeText;
	TextView nowTimeText;
	LinearLayout msgLayout1;
	TextView msgText2;
	
	private TextView carPopButton;
	CarCodePopup popupList;
	private GridView carCodeGrid;
	private CarCodeAdapter carCodeAdapter;
	private SharedPreferences prefs;
	private String userId = null;
	private String encryptedParams;
	private String selectedCardId;
	/**
	 * Holds only the "sendData" entry, which is overwritten every time a card is chosen. If
	 * encryption fails, the previous value stays.
	 */
	Map<String, String> requestParams = new HashMap<String, String>();
	/**
	 * Parallel to cardIds: index i of both lists comes from the same card entry, so a grid
	 * position picks the plate and the card together.
	 */
	private List<String> carLicenses = new ArrayList<String>();
	private List<String> cardIds = new ArrayList<String>();
	private String cardMsgJson;
	
	/**
	 * Starts at 0, which matches the first card that loadCardMsg selects. The adapter highlights
	 * the plate at this position.
	 */
	private int selectedIndex;
	Handler handler = new MyParkHandler(this);
	
	/**
	 * Feeds the plate grid inside the popup, reading straight from carLicenses, so its count
	 * follows that list's size.
	 */
	public class CarCodeAdapter extends BaseAdapter{
		@Override
		public int getCount() {//gridview的item数目
			return carLicenses.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the plate string; callers index the lists by
			// position instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = View.inflate(MyParkActivity.this, R.layout.grid_carcode_item2, null);
			}
			String  carCode= carLicenses.get(position);
			
			TextView carCodeText = (TextView) convertView.findViewById(R.id.tv_caicode_item);
			// An empty plate shows a "no plate" label and skips the selected/unselected styling
			// branch.
			if("".equals(carCode)){
				carCodeText.setText("无车牌号");
			}else{
				carCodeText.setText(carCode);
				if(position==selectedIndex){
					carCodeText.setBackgroundResource(R.mipmap.bg_blue);
					carCodeText.setTextColor(Color.argb(255, 41, 127, 241));
				}else{
					carCodeText.setBackgroundResource(R.mipmap.bg_gray);
					carCodeText.setTextColor(Color.GRAY);
				}
			}
			
			return convertView;
		}
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The activity registers with ActivityCollector here and deregisters in onDestroy.
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to run before setContentView, so this order must
		// stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		setContentView(R.layout.activity_my_park);
		startService(new Intent(this, TextService.class));//停车费用轮询，有新交易时通知
		prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);
	    loadingDialog = new LoadingDialog(MyParkActivity.this);
	    loadingDialog.show();
		backButton = (ImageButton) findViewById(R.id.imb_park_back);
		backButton.setOnClickListener(new MyParkBackListener(this));
		parkTimeText = (TextView) findViewById(R.id.tv_park_time);
		parkNameText = (TextView) findViewById(R.id.tv_park_name);
		parkAddressText = (TextView) findViewById(R.id.tv_park_address);
		priceText = (TextView) findViewById(R.id.tv_price);
		inTimeText = (TextView) findViewById(R.id.tv_in_time);
		nowTimeText = (TextView) findViewById(R.id.tv_now_time);
		msgLayout1 = (LinearLayout) findViewById(R.id.tv_park_msg1);
		msgText2 = (TextView) findViewById(R.id.tv_park_msg2);
		
		// The first message block starts hidden and the second one visible.
		msgLayout1.setVisibility(View.GONE);
		msgText2.setVisibility(View. VISIBLE);
		
		popupList = new CarCodePopup(MyParkActivity.this, R.layout.pop_list);
		carPopButton = (TextView) findViewById(R.id.imb_pop);
		carPopButton.setOnClickListener(new MyParkPopupListener(this));
		
		carCodeGrid = (GridView) findViewById(R.id.gv_carcode);
		// The grid is replaced by the popup's own grid, so the adapter and item clicks belong to
		// the popup, not to the layout's view.
		carCodeGrid = popupList.getGridView();
		carCodeAdapter = new CarCodeAdapter();
		carCodeGrid.setAdapter(carCodeAdapter);
		carCodeGrid.setOnItemClickListener(MyParkActivity.this);
		
		userId = prefs.getString(Constants.memberIdKey, "");
	
		// Runs last because it writes into carPopButton and may dismiss the dialog, both of which
		// must already exist.
		loadCardMsg();
	}
	
	private void loadCardMsg() {
		cardMsgJson = prefs.getString(Constants.cardInfoKey, "");
		// Gson returns null for the empty default string, so a missing preference falls through to
		// an empty list and then to the "no record" branch.
		CardMsgBean cardMsgBean = new Gson().fromJson(cardMsgJson, CardMsgBean.class);
		List<CardMsgBean.CardMsgEntity> cardMsgList = cardMsgBean != null ? cardMsgBean.getCardMsg()
				: new ArrayList<CardMsgBean.CardMsgEntity>();
		// For example, two cards with plates "A" and "B" give carLicenses ["A","B"] and cardIds in
		// the same order, and card 0 is requested first.
		if(cardMsgList.size()!=0){
			for (int i = 0; i < cardMsgList.size(); i++) {
				String carCode = cardMsgList.get(i).getCarLicense();
				carLicenses.add(carCode);
				String cardId = cardMsgList.get(i).getCardId();
				cardIds.add(cardId);
			}
			carPopButton.setText(""+carLicenses.get(0));
			
			selectedCardId = cardIds.get(0);
			userId = prefs.getString(Constants.memberIdKey, "");
			// For example, userId "7" and card "12" give "7,12", which is then replaced by its
			// encrypted form.
			encryptedParams = userId+","+selectedCardId;
			try {
				encryptedParams = DesCipher.encrypt(encryptedParams);
				requestParams.put("sendData", encryptedParams);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// The request is started even if encryption threw, using whatever requestParams
			// already holds.
			requestParking();
		}else{
			// With no cards, no request is made, so the dialog is dismissed here instead.
			loadingDialog.dismiss();
			LoginHelper.showToast(MyParkActivity.this, "暂无停车记录");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Clicks only act while the popup is open; the popup is closed before the new card is
		// loaded.
		if(popupList.isShowing()){
			popupList.dismiss();
			carPopButton.setText(""+carLicenses.get(position));
			
			selectedCardId = cardIds.get(position);
			this.selectedIndex = position;
			// Reuses the userId read in onCreate rather than reading the preferences again.
			encryptedParams = userId+","+selectedCardId;
			try {
				encryptedParams = DesCipher.encrypt(encryptedParams);
				requestParams.put("sendData", encryptedParams);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			loadingDialog.show();
			requestParking();
		}
	}

	public void requestParking(){
		// Each call starts a separate thread; nothing stops two requests from running at the same
		// time.
		new ParkingInfoThread(MyParkActivity.this).start();
	}

	/**
	 * Only a successful bean is passed on, as message 0 with the bean in obj; a failure shows a
	 * toast and sends nothing to the handler.
	 */
	final void handleResponse(String requestMsg) {
		MyParkBean bean = null;
		bean = new Gson().fromJson(requestMsg, MyParkBean.class);
		if(bean.isSuccess()){
			Message message = new Message();
			message.obj = bean;
			message.what = 0;
			handler.sendMessage(message);
		}else{
			LoginHelper.showToast(MyParkActivity.this, "请求数据失败");
		}
	}
	
	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
