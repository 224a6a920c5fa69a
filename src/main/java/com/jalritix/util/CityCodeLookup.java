/*
 * Maps a short code to a full code by reading the asset file citycode.txt, whose lines have the
 * form full=short.
 */
package com.jalritix.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/*========================================================
 * 城市
 *  ======================================================*/
public class CityCodeLookup {
	/**
	 * 获取城市
	 * @param shortCode
	 * @param context
	 * @return
	 */
	public static String findCityCode(String shortCode, Context context){
			String code = null;
		// Null or empty input returns null without opening the asset.
		if (shortCode == null || "".equals(shortCode)) {
			return null;
		}
		BufferedReader bufferReader = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(context
					.getResources().getAssets().open("citycode.txt"));
			bufferReader = new BufferedReader(inputReader);
			String line = null;
			while ((line = bufferReader.readLine()) != null) {
				String[] temp = line.split("=");
				// Lines that do not split into exactly two parts are skipped. The first line whose
				// right side equals shortCode wins: with the line "A1=B" and shortCode "B", the
				// result is "A1". Read errors are printed and leave the result found so far, which
				// is null if there was none.
				if (temp.length == 2 && temp[1] != null && !"".equals(temp[1])) {
					if (shortCode.equals(temp[1])) {
						code = temp[0];
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferReader != null) {
				try {
					bufferReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return code;
	}
}
