/*
 * Started service that owns one reusable notification builder and launches a ParkCostPollThread
 * when created. That thread writes lastJson and the four record fields onto this service and calls
 * showNotification from its own thread, so buildNotification must run first, as onCreate ensures.
 * Binding is refused, since onBind returns null.
 */
package com.jalritix.server;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.jalritix.activity.NotiActivity;
import com.jalritix.activity.R;
import com.jalritix.util.Constants;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class TextService extends Service {
	SharedPreferences prefs;
	public NotificationManager notificationManager;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate(){
		super.onCreate();

		prefs = getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
		buildNotification();
		cache = new HashMap<>();
		cache.put("abc", "abc");
		new ParkCostPollThread(this).start();
		
	}

	

	
	

	 private void buildNotification()
	    {
	        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	        builder = new NotificationCompat.Builder(this);
	        builder.setContentTitle("您有新交易记录，请注意查看")//设置内容
	                .setContentText("测试内容")//设置通知信息
	                .setContentIntent(createPendingIntent(16))//设置点击事件
	                .setTicker("测试通知来啦")//设置简单的标题
	                .setWhen(System.currentTimeMillis())//系统时间
	                .setPriority(0)
	                .setOngoing(false)//设置进度是否可不确定
	                .setDefaults(2)//设置优先等级，这里最高
	                .setSmallIcon(R.mipmap.ic_launcher);
	    }

	    public void showNotification()
	    {
	        // Reuses the builder from buildNotification, overriding its texts and its click target
	        // on each call.
	        builder.setAutoCancel(true)//一直进行，比如音乐一样重复播放
	                .setContentTitle("您有新交易记录，请注意查看")//内容
	                .setContentText("点击查看详情")//信息
	                .setTicker("点我");//标题
	        Intent intent = new Intent(this, NotiActivity.class);
	        // SINGLE_TOP reuses a NotiActivity already at the top of its task instead of opening
	        // another one.
	        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        intent.putExtra("stopCode", stopCode);
	        intent.putExtra("carCode", carCode);
	        intent.putExtra("exchangeMoney", exchangeMoney);
	        intent.putExtra("exchangeTime", exchangeTime);
	        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent, so a tap
	        // opens NotiActivity with the latest record.
	        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
	        builder.setContentIntent(pendingIntent);
	        // The fixed id makes each new record replace the previous notification instead of
	        // stacking.
	        notificationManager.notify(notifyId, builder.build());
	    }

	    public PendingIntent createPendingIntent(int flag)
	    {
	        // Empty intent with request code 1, used only as the initial click target until
	        // showNotification replaces it.
	        Intent intent = new Intent();
	        return PendingIntent.getActivity(this, 1, intent, flag);
	    }

	    String lastJson;
	    /**
	     * Single id shared by every notification this service posts.
	     */
	    int notifyId = 100;

	    String stopCode;
	    String exchangeTime;
	    String carCode;
	    String exchangeMoney;
	    NotificationCompat.Builder builder;
	    private Map<String, String> cache;
}
