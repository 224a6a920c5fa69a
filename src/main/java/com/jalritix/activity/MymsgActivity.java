/*
 * Shows the logged-in member's profile, read in onResume from the member JSON saved in shared
 * preferences, and copies address, email, postcode, contact name and a gender index into static
 * Constants fields for other code to read. Views are looked up and their listeners attached on
 * every resume rather than in onCreate. An avatar flow runs through onActivityResult: request
 * codes 0 (gallery) and 1 (camera) both lead to startCrop, and the crop returns with code 2.
 * saveAvatar then writes the cropped bitmap to "temphead.jpg" and shows it.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.bean.LoginBean;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.DateUtils;
import com.jalritix.util.ImageSaver;
import com.jalritix.util.Logger;
import com.jalritix.view.CircleImageView;
import com.google.gson.Gson;

import java.io.File;

public class MymsgActivity extends BaseActivity implements View.OnClickListener{

	SharedPreferences prefs;
	private ImageButton backButton;
	private TextView backText2;	
	private CircleImageView avatarView;
	private TextView nameText;
	private TextView nicknameText;
	private TextView sexText;
	private TextView nameNoText;
	private TextView addressText;
	private TextView emailText;
	private TextView postCodeText;
	private TextView mobileText;
	private TextView registTimeText;
	private TextView loginTimeText;
	
	private String avatarPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mymsg);

	}
	
	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}

	}  


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0: //在选择相册时回调
			try {
				// A gallery result without data throws NullPointerException, which is caught, so
				// no crop is started.
				startCrop(data.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case 1:  //在拍照时回调
			// The camera branch reads the photo from a fixed file, avatarImage.jpg, in external
			// storage rather than from the returned intent.
			startCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/avatarImage.jpg")));
			break;
		case 2: //裁剪之后回调
			// A crop that returns no intent is ignored.
			if (data != null) {
				saveAvatar(data);
			}
			break;
		}
	}

	private void startCrop(Uri uri){
		Intent intent = new Intent("com.android.camera.action.CROP");  
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// With return-data set, the crop returns the 300x300 bitmap as the "data" extra, which
		// saveAvatar reads.
		intent.putExtra("return-data", true);
		// Code 2 sends the crop result to the saveAvatar branch of onActivityResult.
		startActivityForResult(intent, 2);
	}

	@SuppressWarnings("deprecation")
	private void saveAvatar(Intent data) {
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			Bitmap bitmap = bundle.getParcelable("data");
			BitmapDrawable bitmapDrawable = new BitmapDrawable(null, bitmap);

			// Keeps the path that ImageSaver returns for the saved file.
			avatarPath = ImageSaver.saveBitmap(this, "temphead.jpg", bitmap);
			
			avatarView.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);
		//back
		backButton = (ImageButton) findViewById(R.id.imb_mymsg_back);
		backButton.setOnClickListener(new MymsgBackListener(this));
		backText2 = (TextView) findViewById(R.id.tv_mymsg_back2);
		backText2.setOnClickListener(new MymsgBackListener(this));
		//头像
		avatarView = (CircleImageView) findViewById(R.id.ci_touxiang);
		avatarView.setOnClickListener(this);
		
		// With the empty default, TextUtils.isEmpty skips the whole block, so no field is filled
		// in.
		String memberMsgJson = prefs.getString(com.jalritix.util.Constants.memberMsgKey, "");
		if(!TextUtils.isEmpty(memberMsgJson)){
			LoginBean.MemberMsgEntity memberMsgBean = new Gson().fromJson(memberMsgJson, LoginBean.MemberMsgEntity.class);
			Logger.info("memberMsgBean==="+memberMsgBean);
			String memberName = memberMsgBean.getMemberName();
			String nickNameCN = memberMsgBean.getLinkUser();
			int sex = memberMsgBean.getSex();
			String code = memberMsgBean.getCode();
			String address = memberMsgBean.getAddress();
			String email = memberMsgBean.getEmail();
			String mobile = memberMsgBean.getMobile();
			String postCode = memberMsgBean.getPostCode();
			// Registration time is turned into epoch milliseconds and formatted by DateUtils for
			// display.
			long time = memberMsgBean.getRegeditTime().getTime();
			String registTime = DateUtils.formatTimestamp(time);
			// These static fields are overwritten on each resume with the values just read.
			com.jalritix.util.Constants.address = address;
			com.jalritix.util.Constants.email = email;
			com.jalritix.util.Constants.postCode = postCode;
			com.jalritix.util.Constants.linkUser = nickNameCN;
			
			nameText = (TextView) findViewById(R.id.tv_name);
			nicknameText = (TextView) findViewById(R.id.et_nickname);
			nicknameText.setOnClickListener(new MymsgUpdateListener(this));
			sexText = (TextView) findViewById(R.id.tv_sex);
			addressText = (TextView) findViewById(R.id.tv_adress);
			emailText = (TextView) findViewById(R.id.tv_email);
			postCodeText = (TextView) findViewById(R.id.tv_postCode);
			
			nameText.setText(memberName);
			nicknameText.setText(nickNameCN);
			// Only 1 counts as male (index 0); any other value, including 0, shows female with
			// index 1.
			if(sex == 1){
				sexText.setText("男");
				com.jalritix.util.Constants.genderIndex = 0;
			}else{
				sexText.setText("女");
				com.jalritix.util.Constants.genderIndex = 1;
			}
			addressText.setText(address);
			emailText.setText(email);
			postCodeText.setText(postCode);
			
			nameNoText = (TextView) findViewById(R.id.tv_nameNo);
			nameNoText.setText(code);
			mobileText = (TextView) findViewById(R.id.tv_boundphone);
			mobileText.setText(mobile);
			registTimeText = (TextView) findViewById(R.id.regist_time);
			registTimeText.setText(registTime);
			loginTimeText = (TextView) findViewById(R.id.tv_login_time);
			// The login time is shown exactly as stored, or blank if it was never saved.
			loginTimeText.setText(prefs.getString(com.jalritix.util.Constants.loginTimeKey, ""));
		}
	}
}
