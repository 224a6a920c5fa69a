/*
 * Shows Bluetooth devices as checkbox rows and tracks the ticked one in a static map from position
 * to boolean that every instance shares. clearChecks and selectPosition rewrite that map, and
 * getView reads it for each row. Neither method refreshes the list itself, so a caller changes the
 * selection first and then redraws the list for the ticks to show.
 */
package com.jalritix.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.jalritix.activity.R;
import com.jalritix.util.Logger;

import java.util.HashMap;
import java.util.List;

public class BluetoothDeviceAdapter extends ArrayAdapter<BluetoothDevice> {
	private int resourceId;
	List<BluetoothDevice> devices = null;
	LayoutInflater inflater;
	private Context context;
	/**
	 * Because the map is static, a new adapter's constructor wipes the selection of any older one.
	 * Its keys are list positions, not devices.
	 */
	public static HashMap<Integer, Boolean> checkedMap = new HashMap<>();

	public BluetoothDeviceAdapter(Context context, int resource,
			List<BluetoothDevice> objects) {
		super(context, resource, objects);
		resourceId = resource;
		devices = objects;
		// Resets positions 0 to size-1 to unchecked. BluetoothScanner does the same before each
		// new scan, so no tick from an earlier list stays.
		clearChecks();
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void clearChecks() {
		checkedMap.clear();
		for (int i = 0; i < devices.size(); i++) {
			checkedMap.put(i, false);
		}
	}

	/**
	 * Single selection: clears every listed position, then marks only this one.
	 */
	public void selectPosition(int position) {
		for (int i = 0; i < devices.size(); i++) {
			checkedMap.put(i, false);
		}
		// This runs after the loop, so exactly one position ends up true; a position outside 0 to
		// size-1 is still stored as true.
		checkedMap.put(position, true);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A row is inflated only when no recycled view is given, and the holder kept in the tag
		// lets a reused view skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_ble, parent,
					false);
			holder = new ViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}

		holder = (ViewHolder) convertView.getTag();
		String s = getItem(position).getName();
		// d starts as the device's own name and is replaced only when the name matches one of the
		// fixed cases below.
		String d = getItem(position).getName();
		// A null name is switched on as the empty string, because switching on a null String
		// throws. It falls to default, and d stays null.
		switch (s == null ? "" : s) {
		case "ACR3901U-S1-000106":
			d = "中原通ACR3901U";
			break;
		case "ACR1255U-J1-000871":
			d = "中原通ACR1255U";
			break;
		case "CUP020500000001":
			d = "中原通德卡1";
			break;
		case "CUP020500000006":
			d = "中原通沃奇";
			break;
		case "WATCH303949838B8C":
			d = "中原通德卡WATCH";
			break;
		default:
			break;
		}
		holder.checkBox.setText(d);
		Logger.verbose("isSelected.size()====" + checkedMap.size());
		// Positions missing from the map, such as rows added after the last clear, are shown
		// unticked.
		if (checkedMap.get(position) != null) {
			holder.checkBox.setChecked(checkedMap.get(position));
		} else {
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}

	static class ViewHolder {
		public CheckBox checkBox;
	}

}
