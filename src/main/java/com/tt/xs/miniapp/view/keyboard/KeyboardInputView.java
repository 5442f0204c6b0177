/*
 * A white horizontal bar holding a single-line text field where the game's keyboard input is
 * typed.
 */
package com.tt.xs.miniapp.view.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The input bar games type into through the soft keyboard.
 */
public class KeyboardInputView extends LinearLayout {
    public final EditText keyboardEt;

    public KeyboardInputView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        keyboardEt = new EditText(context);
        keyboardEt.setSingleLine(true);
        // On a single-line field, the Done action makes the keyboard's enter key finish the input
        // instead of starting a new line.
        keyboardEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        keyboardEt.setTextColor(Color.BLACK);
        // Zero width with weight 1 makes the field stretch across the whole row.
        addView(keyboardEt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public EditText getEditText() {
        // Returns the same field that is also public as keyboardEt.
        return keyboardEt;
    }
}
