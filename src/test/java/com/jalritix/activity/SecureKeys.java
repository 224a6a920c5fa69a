package com.jalritix.activity;

import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalritix.view.StockKeyboardView;

import static org.junit.Assert.fail;

/** Taps keys of the app's secure keyboard by their labels, as a finger does. */
final class SecureKeys {
    private SecureKeys() {
    }

    /** Touches the field (which shows the keyboard), then taps each label in turn. */
    static void type(View field, StockKeyboardView keyboardView, String... labels) {
        touch(field, 1, 1);
        for (String label : labels) {
            tap(keyboardView, label);
        }
    }

    static void tap(StockKeyboardView keyboardView, String label) {
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            if (key.label != null && label.equals(key.label.toString())) {
                touch(keyboardView, keyboardView.getPaddingLeft() + key.x + key.width / 2,
                        keyboardView.getPaddingTop() + key.y + key.height / 2);
                return;
            }
        }
        fail("no key " + label);
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
