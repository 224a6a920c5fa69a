/*
 * Background thread that fetches one notice's details. The notice id is encrypted into the
 * sendData form field and posted with the activity's shared parameter map. Gson maps the JSON
 * reply to a Dynamicdetailed object. The result goes to the activity's handler as message 1, and
 * DetailsHandler fills the views from it.
 */
package com.jalritix.activity;

import android.os.Message;

import com.jalritix.bean.Dynamicdetailed;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.Logger2;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;

class DetailsFetchThread extends Thread {
	final DetialsActivity activity;
	final String noticeId;
	
	DetailsFetchThread(DetialsActivity activity, String noticeId) {
		super();
		this.activity = activity;
		this.noticeId = noticeId;
	}

	@Override
	public void run() {
		try {
			URL url = new URL("http://api.example:8090/etcapp/api/notify/serviceDetailQuery");
			String id = noticeId;
			// 对id进行加密
			String sendData = DesCipher.encrypt(id);
			activity.paramMap.put("sendData", sendData);//拿到sendData之后put到map里面，作为post请求的参数
			Logger2.logWithTag("获取的id:::::"+sendData);
			String jsonString = HttpUtils.postForm(activity.paramMap, "utf-8", url,
					activity);//拿到post请求返回的jsonstring
			Logger2.logWithTag("新闻详细数据::::"+jsonString);
			Gson gson = new Gson();
			// A null or empty reply makes Gson return null, which DetailsHandler reports as a load
			// failure; an exception before this point sends no message at all.
			Dynamicdetailed dynamicdetailed = gson.fromJson(jsonString, Dynamicdetailed.class);//把json串直接转为Dynamicdetailed对象
			/**
			 * 构造message对象
			 */
			Message message = new Message();
			message.what = 1;
			message.obj = dynamicdetailed;
			activity.handler.sendMessage(message);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
