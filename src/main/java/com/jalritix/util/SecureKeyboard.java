/*
 * In-app keyboard that types into one EditText through a StockKeyboardView, with a qwerty layout
 * and a symbols layout whose keys are shuffled. The view, EditText and context live in static
 * fields that KeyboardActionListener reads, so only one binding is active at a time, and
 * getInstance replaces it when a different EditText is passed. disableSystemKeyboard separately
 * keeps the system keyboard from opening for an EditText.
 */
package com.jalritix.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalritix.activity.R;
import com.jalritix.view.StockKeyboardView;

import java.lang.reflect.Method;
import java.util.List;

public class SecureKeyboard {

	private static SecureKeyboard instance;
	private static Context context;
	public boolean symbolsShown = false;
	public boolean capsOn = false;
	Keyboard qwertyKeyboard;
	private Keyboard symbolsKeyboard;
	private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardActionListener(this);
	static StockKeyboardView keyboardView;
	static EditText editText;

	/**
	 * Starts on the shuffled symbols layout; the second setPreviewEnabled call wins, so key
	 * previews stay off.
	 */
	private SecureKeyboard(Context context, EditText editText, StockKeyboardView keyboardView) {
		SecureKeyboard.context = context;
		SecureKeyboard.editText = editText;
		SecureKeyboard.keyboardView = keyboardView;
		qwertyKeyboard = new Keyboard(context, R.xml.qwerty);
		symbolsKeyboard = new Keyboard(context, R.xml.symbols);
		SecureKeyboard.keyboardView.setKeyboard(symbolsKeyboard);
		SecureKeyboard.keyboardView.setEnabled(true);
		SecureKeyboard.keyboardView.setPreviewEnabled(true);
		SecureKeyboard.keyboardView.setOnKeyboardActionListener(keyListener);
		SecureKeyboard.keyboardView.setPreviewEnabled(false);
		shuffleSymbols();
	}

	/**
	 * Builds a new instance when no EditText is bound yet or a different one is passed; for the
	 * same EditText the old instance is returned and the new context and view are ignored.
	 */
	public static SecureKeyboard getInstance(Context context, EditText editText, StockKeyboardView keyboardView) {
		if (SecureKeyboard.editText == null) {
			instance = new SecureKeyboard(context, editText, keyboardView);
		}
		else if (SecureKeyboard.editText != editText) {
			instance = new SecureKeyboard(context, editText, keyboardView);
		}
		return instance;
	}

	public void show() {
		int visibility = keyboardView.getVisibility();
		// Only a hidden view is shown and animated, so repeated calls don't replay the animation.
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.keyboard_enter);
			keyboardView.startAnimation(animation);
		}
	}

	public void hide() {
		if (isShowing()) {
			// INVISIBLE rather than GONE keeps the view's layout space.
			keyboardView.setVisibility(View.INVISIBLE);
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.keyboard_out);
			keyboardView.startAnimation(animation);
		}
	}

	public boolean isShowing() {
		return keyboardView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Flips capsOn and rewrites the label and first code of every letter key; codes move by 32,
	 * the ASCII gap between cases, so 'q' 113 becomes 'Q' 81 and back.
	 */
	final void toggleCase() {
		List<Keyboard.Key> keys = qwertyKeyboard.getKeys();
		if (capsOn) {
			capsOn = false;
			for (Keyboard.Key k : keys) {
				if (k.label != null && isLetter(k.label.toString())) {
					k.label = k.label.toString().toLowerCase();
					k.codes[0] = k.codes[0] + 32;
				}
			}
		} else {
			capsOn = true;
			for (Keyboard.Key k : keys) {
				if (k.label != null && isLetter(k.label.toString())) {
					k.label = k.label.toString().toUpperCase();
					k.codes[0] = k.codes[0] - 32;
				}
			}
		}
	}

	/**
	 * Performs size - 3 random swaps of code and label among the first size - 3 keys, so the last
	 * three keys keep their places; with 30 keys, 27 swaps pick indices 0 to 26, and a layout of
	 * three keys or fewer is left alone.
	 */
	private void shuffleSymbols() {
		List<Keyboard.Key> keys = symbolsKeyboard.getKeys();

		int size = keys.size();

		for (int i = 0; i < size - 3; i++) {
			int idx1 = (int) (Math.random() * (size - 3));
			int idx2 = (int) (Math.random() * (size - 3));

			int code = keys.get(idx1).codes[0];
			CharSequence chars = keys.get(idx1).label;

			keys.get(idx1).codes[0] = keys.get(idx2).codes[0];
			keys.get(idx1).label = keys.get(idx2).label;

			keys.get(idx2).codes[0] = code;
			keys.get(idx2).label = chars;
		}
	}

	final void toggleLayout() {
		if (symbolsShown) {
			symbolsShown = false;
			keyboardView.setKeyboard(qwertyKeyboard);
		} else {
			symbolsShown = true;
			// The symbols are reshuffled every time that layout is shown.
			shuffleSymbols();
			keyboardView.setKeyboard(symbolsKeyboard);
		}
	}

	private boolean isLetter(String chr) {
		String letters = "abcdefghijklmnopqrstuvwxyz";
		// True for any contiguous run of the alphabet, compared in lower case, e.g. "Q" or "de".
		return (letters.indexOf(chr.toLowerCase()) > -1);
	}

	public static void disableSystemKeyboard(Activity activity, EditText edit) {
		// Up to API level 10 the input type is cleared; later versions hide the soft input, turn
		// off showing it on focus through reflection, and close any that is open. A reflection
		// failure is printed and the remaining steps still run.
		if (Build.VERSION.SDK_INT <= 10) {
			edit.setInputType(InputType.TYPE_NULL);
		} else {
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> method = EditText.class;
				Method method1 = method.getMethod("setShowSoftInputOnFocus",
						boolean.class);
				method1.setAccessible(true);
				method1.invoke(edit, false);
			}catch (Exception e){e.printStackTrace();}
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
	}
}
