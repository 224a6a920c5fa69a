/*
 * Handles the two broadcasts UsbCardReader registers for. A granted permission opens the reader on
 * the device carried in the intent. A detach closes the reader when the detached device is the
 * reader's own. Both cases run on the main thread and only start tasks, leaving the reader calls
 * to OpenDeviceTask and CloseReaderTask.
 */
package com.jalritix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

import java.util.HashMap;
import java.util.Iterator;

class UsbPermissionReceiver extends BroadcastReceiver {
    final UsbCardReader owner;

    UsbPermissionReceiver(UsbCardReader owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        String str = paramIntent.getAction();
        if ("com.android.example.USB_PERMISSION".equals(str)) {
            synchronized (this) {
                UsbDevice parceableExtra = paramIntent.getParcelableExtra("device");
                // Nothing is opened when permission was refused or the intent carries no device,
                // so a refused request leaves the reader unopened.
                if ((paramIntent.getBooleanExtra("permission", false)) && (parceableExtra != null)){
                    owner.new OpenDeviceTask().execute(parceableExtra);
                }
            }
        } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(str)) {
            synchronized (this) {
                // Each device still attached is passed to the reader's isSupported. The reader is
                // closed only when the detached device equals the one returned by getDevice();
                // detaching any other device leaves it open.
                Iterator<UsbDevice> iterator = ((HashMap<String, UsbDevice>) owner.usbManager.getDeviceList()).values().iterator();
                while (iterator.hasNext()){
                    owner.smartCardReader.isSupported((UsbDevice) iterator.next());
                }
                UsbDevice device = (UsbDevice) paramIntent.getParcelableExtra("device");
                if ((device != null) && (device.equals(owner.smartCardReader.getDevice())))
                    owner.new CloseReaderTask().execute(new Void[0]);
            }
        }
    }
}
