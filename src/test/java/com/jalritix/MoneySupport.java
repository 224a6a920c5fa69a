/*
 * Test helpers for the money tests. One builds a UsbDevice reflectively and registers it with
 * Robolectric's shadow UsbManager, one broadcasts the permission answer for that device, and one
 * asks the backend for a member's balances. The device returned by attachReader is the one to pass
 * to grant.
 */
package com.jalritix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Steps of the money job tests: the USB card reader the stand-in card sits in, and the member's balances on the backend. */
public final class MoneySupport {
    private MoneySupport() {
    }

    /** Plugs in a reader with the vendor's USB id, as the system lists it. */
    public static UsbDevice attachReader() {
        // The reflective lookup matches these parameter types, in this order, against a UsbDevice
        // constructor. The empty configuration array gives the device no interfaces.
        UsbDevice device = ReflectionHelpers.callConstructor(UsbDevice.class,
                ClassParameter.from(String.class, "/dev/bus/usb/001/002"),
                ClassParameter.from(int.class, 0x072F), ClassParameter.from(int.class, 0x8003),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(String.class, "ACS"), ClassParameter.from(String.class, "ACR"),
                ClassParameter.from(String.class, "1.0"), ClassParameter.from(UsbConfiguration[].class, new UsbConfiguration[0]),
                ClassParameter.from(IUsbSerialReader.class, serialReader()),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false));
        // The true passed here marks the device as already permitted in the shadow manager.
        shadowOf((UsbManager) TestSupport.context().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        return device;
    }

    private static IUsbSerialReader serialReader() {
        return (IUsbSerialReader) Proxy.newProxyInstance(IUsbSerialReader.class.getClassLoader(),
                new Class<?>[] {IUsbSerialReader.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Only getSerial answers, always with the fixed serial; every other
                        // interface call returns null.
                        return "getSerial".equals(method.getName()) ? "0001" : null;
                    }
                });
    }

    /** The user's yes to the app's USB permission request. */
    public static void grant(UsbDevice device) {
        // Only receivers registered for this exact action string get the broadcast. The extras
        // carry the device and a granted flag.
        Intent grant = new Intent("com.android.example.USB_PERMISSION");
        grant.putExtra(UsbManager.EXTRA_DEVICE, device);
        grant.putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true);
        TestSupport.context().sendBroadcast(grant);
    }

    /** The seed ETC member's balances in fen as the backend holds them: {value-added, ETC account}. */
    public static long[] balances() throws Exception {
        // The posted form identifies the member by both id and code.
        Map<String, String> params = new HashMap<>();
        params.put("memberId", "10001");
        params.put("memberCode", "HN10001");
        // The backend's JSON reply carries its payload encrypted in msgDes. That payload is
        // decrypted with DesCipher and parsed as JSON before the two balances are read.
        JSONObject reply = new JSONObject(DesCipher.decrypt(new JSONObject(HttpUtils.postForm(params, "utf-8",
                new URL("http://server.example:8090/etcapp/api/member/parkAccount"), null)).getString("msgDes")));
        return new long[] {reply.getLong("avblanace"), reply.getLong("etcbalance")};
    }
}
