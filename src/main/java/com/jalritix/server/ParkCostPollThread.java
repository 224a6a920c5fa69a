/*
 * Polls a fixed endpoint every 20 seconds for the latest park-cost record and hands it to its
 * TextService. The first entry's fields are copied into the service, the notification is shown
 * when the response's success flag is set, and the four values are saved to the service's
 * preferences. Any exception, including an interrupt during the sleep or an empty list, is
 * printed, and the loop carries on with the next cycle.
 */
package com.jalritix.server;

import com.jalritix.bean.Textbean;
import com.jalritix.util.StreamUtils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ParkCostPollThread extends Thread {
	final TextService service;

	ParkCostPollThread(TextService service) {
		this.service = service;
	}

	@Override
	public void run() {

		while (true) {
			HttpURLConnection conn = null;
			try {
				// Because it sleeps first, the first request goes out 20 seconds after the thread
				// starts.
				Thread.sleep(20000);
				URL url = new URL("http://app1.service.example:8090/etcapp/api/parkcostlist");
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(20000);
				conn.setReadTimeout(20000);
				if (conn.getResponseCode() == 200) {
					InputStream is = conn.getInputStream();
					try {
						service.lastJson = StreamUtils.readStreamToString(is);
					} finally {
						is.close();
					}
					Gson gson = new Gson();
					Textbean tb = gson.fromJson(service.lastJson, Textbean.class);
					service.stopCode = tb.parkCosts.get(0).stopCode;
					service.carCode = tb.parkCosts.get(0).carCode;
					service.exchangeMoney = tb.parkCosts.get(0).exchangeMoney;
					int year = tb.parkCosts.get(0).exchangeTime.year + 1900;
					int month = tb.parkCosts.get(0).exchangeTime.month + 1;
					int date = tb.parkCosts.get(0).exchangeTime.date;
					int hours = tb.parkCosts.get(0).exchangeTime.hours;
					int minutes = tb.parkCosts.get(0).exchangeTime.minutes;
					int seconds = tb.parkCosts.get(0).exchangeTime
							.seconds;
					// Parts are not zero-padded, so 9 hours, 5 minutes and 3 seconds give 9:5:3.
					service.exchangeTime = year + "-" + month + "-" + date + " "
							+ hours + ":" + minutes + ":" + seconds;
					if (tb.success) {
						service.showNotification();
					}
					// Saved whether or not success is set, with each key committed separately.
					service.prefs.edit().putString("a", service.stopCode)
							.commit();
					service.prefs.edit().putString("b", service.carCode)
							.commit();
					service.prefs.edit()
							.putString("c", service.exchangeMoney).commit();
					service.prefs.edit().putString("d", service.exchangeTime)
							.commit();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
