/*
 * Shows one car park passed in through the "parkMapMsgBean" extra: title, address, total and free
 * spaces, price, and a phone number drawn as a coloured clickable span. The user's coordinates
 * come from the static MarkerPosActivity.currentLatLng and the park's from the bean, and both are
 * kept in fields. The close button and the guide text get their own listener objects built with
 * this activity.
 */
package com.jalritix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalritix.bean.PosInfoBean;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Logger;

/**
 * @程序的业务逻辑描述 : 停车场地图详情
 */
public class ParkDetailActivity extends BaseActivity{
    private ImageButton backButton;
    private TextView titleView,addressView,guideView,totalNumView,remainNumView,priceView,telView;

    /**
     * Package-visible and filled once in onCreate; the user pair comes from another screen's
     * static state.
     */
    double userLatitude ;
    double userLongitude ;
    double parkLatitude ;
    double parkLongitude ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_park_detail);
        backButton= (ImageButton) findViewById(R.id.imb_back);
        backButton.setOnClickListener(new ParkDetailCloseListener(this));
        titleView = (TextView) findViewById(R.id.tv_title);
        addressView = (TextView) findViewById(R.id.tv_address);
        guideView = (TextView) findViewById(R.id.tv_guide);
        totalNumView = (TextView) findViewById(R.id.tv_total_num);
        remainNumView = (TextView) findViewById(R.id.tv_remain_num);
        priceView = (TextView) findViewById(R.id.tv_price);
        telView = (TextView) findViewById(R.id.tv_tel);

        guideView.setOnClickListener(new ParkDetailNavListener(this));
        // Precondition: the caller must put a ParkMapMsgEntity under this key, because a missing
        // extra gives null and every getter below would throw.
        PosInfoBean.ParkMapMsgEntity parkMapMsgBean = (PosInfoBean.ParkMapMsgEntity) getIntent().getSerializableExtra("parkMapMsgBean");

        // MarkerPosActivity.currentLatLng must already be set when this screen opens, since it is
        // read directly instead of being passed in.
        userLatitude = MarkerPosActivity.currentLatLng.latitude;
        userLongitude = MarkerPosActivity.currentLatLng.longitude;
        // Y maps to latitude and X to longitude; for example, getParkY() returning 30.5 makes
        // parkLatitude 30.5.
        parkLatitude = parkMapMsgBean.getParkY();
        parkLongitude = parkMapMsgBean.getParkX();

        Logger.info("parkMapMsgBean.toString()==="+parkMapMsgBean.getTitle()+parkMapMsgBean.toString());
        // Concatenating with "" turns numbers into text; a null value shows as the word null.
        titleView.setText(parkMapMsgBean.getTitle()+"");
        addressView.setText(parkMapMsgBean.getContent()+"");
        totalNumView.setText(parkMapMsgBean.getTotalParkNum()+"");
        remainNumView.setText(parkMapMsgBean.getNullParkNum()+"");
        priceView.setText(parkMapMsgBean.getPrice()+"");

        // The phone string must not be null, because its length bounds both spans.
        String c =parkMapMsgBean.getPhone();
        SpannableStringBuilder style=new SpannableStringBuilder(c);
        //设置电话号码文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#fb495e"));
        // The spans cover the whole number, for example 0 to 11 for an 11-digit number.
        // EXCLUSIVE_EXCLUSIVE stops text inserted at either edge from taking the colour.
        style.setSpan(foregroundColorSpan, 0, c.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // CallClickSpan receives taps only because LinkMovementMethod is installed on telView
        // below.
        style.setSpan(new CallClickSpan(ParkDetailActivity.this), 0, c.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // append keeps any text the layout already put in telView and adds the styled number after
        // it.
        telView.append(style);
        telView.setMovementMethod(new LinkMovementMethod());
        telView.setAutoLinkMask(Linkify.ALL);
    }


    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

}
