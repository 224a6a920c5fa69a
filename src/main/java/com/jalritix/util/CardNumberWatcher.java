/*
 * Reformats an EditText's characters into groups of four separated by spaces as the user types.
 * beforeTextChanged records the old length and space count, onTextChanged copies the new text and
 * decides whether to reformat, and afterTextChanged rebuilds the grouped string, writes it back
 * and moves the cursor past newly added spaces. The formatPending flag stops the setText call
 * inside afterTextChanged from starting a second reformat.
 */
package com.jalritix.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

final class CardNumberWatcher implements TextWatcher {
    int currentLength;
    boolean formatPending;
    int spaceCount;
    final EditText editText;
    int lastLength;
    int cursorPos;
    private StringBuffer buffer;
    private char[] charBuffer;

    CardNumberWatcher(EditText editText) {
        this.editText = editText;
        this.lastLength = 0;
        this.currentLength = 0;
        this.formatPending = false;
        this.cursorPos = 0;
        this.buffer = new StringBuffer();
        this.spaceCount = 0;
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        this.lastLength = text.length();
        // The buffer is emptied here because onTextChanged appends to it, so each edit must start
        // from an empty buffer.
        if(this.buffer.length() > 0) {
            this.buffer.delete(0, this.buffer.length());
        }

        this.spaceCount = 0;

        for(int i = 0; i < text.length(); ++i) {
            if(text.charAt(i) == 32) {
                ++this.spaceCount;
            }
        }

    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.currentLength = text.length();
        this.buffer.append(text.toString());
        // Reformat only when the length changed and exceeds three. During the nested change caused
        // by setText, formatPending is already true, so this resets it instead of reformatting
        // again.
        if(this.currentLength != this.lastLength && this.currentLength > 3 && !this.formatPending) {
            this.formatPending = true;
        } else {
            this.formatPending = false;
        }

    }

    public void afterTextChanged(Editable editable) {
        if(this.formatPending) {
            this.cursorPos = this.editText.getSelectionEnd();

            // Every existing space is removed so grouping starts from raw characters; i only
            // advances when nothing was deleted.
            for(int i = 0; i < this.buffer.length(); ) {
                if(this.buffer.charAt(i) == 32) {
                    this.buffer.deleteCharAt(i);
                } else {
                    ++i;
                }
            }

            int inserted = 0;

            int cursor;
            // Separate the characters into groups of four with spaces
            for(int i = 0; i < this.buffer.length(); ++i) {
                // Indexes 4, 9, 14 and 19 are positions in the already spaced buffer, giving "1234
                // 5678 9012 3456".
                if(i == 4 || i == 9 || i == 14 || i == 19) {
                    this.buffer.insert(i, ' ');
                    ++inserted;
                }
            }

            // Shift the cursor right by the number of spaces newly added. Typing "12345" over
            // "1234" gives cursor 5 + (1 - 0) = 6 in "1234 5".
            if(inserted > this.spaceCount) {
                cursor = this.cursorPos;
                this.cursorPos = cursor + (inserted - this.spaceCount);
            }

            this.charBuffer = new char[this.buffer.length()];
            this.buffer.getChars(0, this.buffer.length(), this.charBuffer, 0);
            String formatted = this.buffer.toString();
            // Clamp the cursor into the new text before Selection.setSelection uses it.
            if(this.cursorPos > formatted.length()) {
                this.cursorPos = formatted.length();
            } else if(this.cursorPos < 0) {
                this.cursorPos = 0;
            }

            this.editText.setText(formatted);
            Selection.setSelection(this.editText.getText(), this.cursorPos);
            this.formatPending = false;
        }

    }
}
