/*
 * Shows a shared static KeyboardLayout as a dialog and drives the soft keyboard around it. show()
 * installs the listeners before the dialog exists. A touch on the layout pulls focus off the edit
 * field and dismisses the dialog. Losing focus hides the keyboard. After 200 ms the field takes
 * focus and the keyboard is forced open. onCreateView reuses the same layout object, and onDismiss
 * resets the static state and calls hideListener. keyboardLayout must be set before show(), or no
 * listeners are installed and an empty KeyboardLayout is shown.
 */
package com.tt.xs.miniapp.view.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.Service;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.tt.xs.miniapp.view.keyboard.KeyboardInputView;
import com.tt.xs.miniapp.view.keyboard.KeyboardLayout;

public class KeyboardInputDialog extends DialogFragment {
    /**
     * Cleared to null on every dismiss.
     */
    public static KeyboardInputDialog instance;
    /**
     * One view shared by all dialogs; onCreateView detaches it from any earlier parent before
     * returning it.
     */
    public static KeyboardLayout keyboardLayout;
    /**
     * Called at the end of each dismissal, after showing is reset.
     */
    public static HideListener hideListener;

    /**
     * Blocks a second show while one dialog is up. It is cleared only in onDismiss.
     */
    private static boolean showing = false;//弹框在显示中

    @Override
    public void show(FragmentManager manager, String tag) {
        // Being static, the flag blocks a second show across all instances; the call returns
        // without reaching super.show.
        if (showing) {
            return;
        }
        showing = true;
        if (keyboardLayout != null) {
            //输入框一起消失
            keyboardLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Taking focus onto the layout makes the edit field lose it, which fires the
                    // listener that hides the keyboard. Returning false leaves the touch
                    // unconsumed.
                    keyboardLayout.setFocusable(true);
                    keyboardLayout.setFocusableInTouchMode(true);
                    keyboardLayout.requestFocus();
                    KeyboardInputDialog.this.dismiss();
                    return false;
                }
            });
            // Depth-first search by exact class name; null when the layout holds no such view.
            final KeyboardInputView keyboardInputView = (KeyboardInputView) findViewByClass(keyboardLayout, KeyboardInputView.class);
            if (null != keyboardInputView) {
                keyboardInputView.setVisibility(View.VISIBLE);
                keyboardInputView.keyboardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            InputMethodManager imm = (InputMethodManager) keyboardInputView.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        }
                    }
                });
                // Posted with a 200 ms delay, so it runs after show() has returned and super.show
                // has been called.
                keyboardInputView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        keyboardInputView.keyboardEt.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) keyboardInputView.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
                        if (null != inputManager) {
                            inputManager.showSoftInput(keyboardInputView.keyboardEt, InputMethodManager.SHOW_FORCED);
                        }
                    }
                }, 200);
            }
        }
        // Runs even when keyboardLayout is null; the dialog then shows the empty fallback layout.
        super.show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (keyboardLayout == null) {
            // Fallback when no shared layout was set.
            return new KeyboardLayout(inflater.getContext());
        }
        if (keyboardLayout.getParent() != null) {
            ((ViewGroup) keyboardLayout.getParent()).removeView(keyboardLayout);
        }
        return keyboardLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reset before onHide runs, so the listener may show the dialog again without being
        // blocked.
        showing = false;
        instance = null;
        if (keyboardLayout != null) {
            KeyboardInputView keyboardInputView = (KeyboardInputView) findViewByClass(keyboardLayout, KeyboardInputView.class);
            if (null != keyboardInputView) {
                // Replaced with a no-op so focus changes after dismissal no longer hide the
                // keyboard.
                keyboardInputView.keyboardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                    }
                });
            }
        }
        if(hideListener != null){
            hideListener.onHide();
        }
        super.onDismiss(dialog);
    }

    /**
     * Pre-order recursion that returns the first view whose class name equals cls exactly.
     * Subclasses do not match, and a non-ViewGroup that differs returns null.
     */
    private View findViewByClass(View view, Class cls) {
        if (view == null) {
            return null;
        }
        if (TextUtils.equals(view.getClass().getName(), cls.getName())) {
            return view;
        }
        if ((view instanceof ViewGroup)) {
            ViewGroup rootContainer = (ViewGroup) view;
            for (int i = 0; i < rootContainer.getChildCount(); i++) {
                View vv = findViewByClass(rootContainer.getChildAt(i), cls);
                if (vv != null) {
                    return vv;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Notified once per dismissal through the static hideListener.
     */
    public interface HideListener {
        public void onHide();
    }

}
