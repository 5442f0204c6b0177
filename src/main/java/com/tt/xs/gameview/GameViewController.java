/*
 * Builds and tears down the views around a mini game. It attaches a content layout to a supplied
 * container or to the activity's content view, and adds a keyboard input bar. In debug mode it
 * also adds a start-game button, and when the host's vConsole switch is on it adds a draggable
 * vConsole button and FPS text. initViews must run first, because every other setup method returns
 * early while the two layouts are null. createPerformanceMonitor must run before initDebugViews
 * for the FPS text to be placed. Keyboard input and completion are sent to the JS core through the
 * context's bridge.
 */
package com.tt.xs.gameview;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dallaren.android.eb.R;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.monitor.DebugMonitorTextView;
import com.tt.xs.miniapp.monitor.FpsMonitor;
import com.tt.xs.miniapp.util.ChannelUtils;
import com.tt.xs.miniapp.util.KeyboardUtils;
import com.tt.xs.miniapp.util.ThreadUtils;
import com.tt.xs.miniapp.view.SizeDetectFrameLayout;
import com.tt.xs.miniapp.view.dialog.KeyboardInputDialog;
import com.tt.xs.miniapp.view.keyboard.KeyboardInputView;
import com.tt.xs.miniapp.view.keyboard.KeyboardLayout;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.util.UIUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameViewController implements SizeDetectFrameLayout.WindowSizeListener {


    /**
     * Supplies the context and the vConsole switch, and runs the action taken when the debug start
     * button is tapped.
     */
    public interface GameViewHost {
        MiniAppContext getMiniAppContext();

        boolean isVConsoleSwitchOn();

        void onStartGameRequested();
    }


    /**
     * mRootLayout holds the keyboard input bar and is handed to KeyboardInputDialog; contentLayout
     * is added to the container, set as the mini app's root view, and holds the start and vConsole
     * views.
     */
    KeyboardLayout mRootLayout;
    KeyboardLayout contentLayout;

    KeyboardInputView mKeyboardInputView;

    Button mStartGameBtn;
    ImageView mVConsoleBtn;
    DebugMonitorTextView mVConsolePerformanceTv;

    // Optional container for the game content; falls back to the activity's content view.
    public static  WeakReference<View> containerView;
    /**
     * Read once from the channel at construction; it decides whether the start-game button is
     * built.
     */
    private final boolean mDebugMode;

    /**
     * Package-visible so StartGameClickListener can call the host directly.
     */
    final GameViewHost host;

    public GameViewController(GameViewHost host) {
        this.host = host;
        this.mDebugMode = ChannelUtils.isFeatureBetaChannel();
    }

    public boolean isDebugMode() {
        return mDebugMode;
    }

    MiniAppContext getMiniAppContext() {
        return host.getMiniAppContext();
    }

    /**
     * Both layouts register this controller as their size listener in initViews; the reported
     * sizes are not used.
     */
    @Override
    public void onWindowSizeChange(int w, int h) {
    }

    /**
     * Without a current activity nothing is built, the layouts stay null, and every later setup
     * call returns early.
     */
    public void initViews() {
        Activity activity = getMiniAppContext().getCurrentActivity();
        if (activity == null) {
            return;
        }
        mRootLayout = new KeyboardLayout(activity);
        contentLayout = new KeyboardLayout(activity);

        // The static container is used only while its weak reference still holds a ViewGroup, and
        // contentLayout is brought in front of that container's other children; otherwise
        // contentLayout fills android.R.id.content.
        if (containerView != null && containerView.get() != null && containerView.get() instanceof ViewGroup) {
            ((ViewGroup)containerView.get()).addView(contentLayout);
            ((ViewGroup)containerView.get()).bringChildToFront(contentLayout);
        }
        else{
            View containerView =  activity.findViewById(android.R.id.content);
            if(containerView instanceof  ViewGroup){
                ((ViewGroup)containerView).addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }


        // The context now treats contentLayout as its root view until destroy sets it back to
        // null.
        getMiniAppContext().setRootView(contentLayout);

        // Static hand-off of the root layout to KeyboardInputDialog; destroy clears it.
        KeyboardInputDialog.keyboardLayout = mRootLayout;


        mRootLayout.setWindowSizeListener(this);
        contentLayout.setWindowSizeListener(this);


        // Both calls check the layouts, so they only work after the layouts above exist.
        initStartGameView();
        initKeyBoardInputView();
    }

    /**
     * Needs initViews to have run first. When the vConsole switch is off it attaches no debug view
     * and builds no vConsole views.
     */
    public void initDebugViews() {
        Activity activity = getMiniAppContext().getCurrentActivity();
        if (activity == null || mRootLayout == null || contentLayout == null) {
            return;
        }

        if (isVConsoleSwitchOn()) {
            getMiniAppContext().getDebugWebViewControl().attachDebugView(activity, contentLayout);
        }
        else {
            return;
        }

        initVConsoleView();

    }

    boolean isVConsoleSwitchOn() {
        return host.isVConsoleSwitchOn();
    }

    /**
     * When an activity exists, the FPS text view is created here but only placed on screen later
     * by initVConsoleView. This must therefore be called before initDebugViews for the text to
     * show.
     */
    public FpsMonitor createPerformanceMonitor() {
        FpsMonitor monitor = new FpsMonitor(getMiniAppContext(), Choreographer.getInstance(), 1000);
        Activity activity = getMiniAppContext().getCurrentActivity();
        if (activity != null) {
            mVConsolePerformanceTv = new DebugMonitorTextView(activity);
            monitor.setTextView(mVConsolePerformanceTv);
        }
        return monitor;
    }

    public void initKeyBoardInputView() {
        AppBrandLogger.d("tma_XSGameView", "initKeyBoardInputView ");
        Activity activity = getMiniAppContext().getCurrentActivity();
        if (activity == null || mRootLayout == null || contentLayout == null) {
            return;
        }
        mKeyboardInputView = new KeyboardInputView(activity);
        // The bar is as wide as the screen, pinned to the bottom of mRootLayout, and starts hidden
        // (GONE).
        FrameLayout.LayoutParams keyboardInputLayoutParams = new FrameLayout.LayoutParams(UIUtils.getScreenWidth(MiniAppManager.getInst().getApplicationContext()), FrameLayout.LayoutParams.WRAP_CONTENT);
        keyboardInputLayoutParams.gravity = Gravity.BOTTOM;
        mKeyboardInputView.setVisibility(View.GONE);

        mRootLayout.addView(mKeyboardInputView, keyboardInputLayoutParams);

        // When the dialog hides, this static listener sends the current text as {"value": text}
        // under onKeyboardComplete. Because it captures this controller, destroy clears it.
        KeyboardInputDialog.hideListener = new KeyboardInputDialog.HideListener() {
            @Override
            public void onHide() {
                JSONObject res = new JSONObject();
                try {
                    res.put("value", mKeyboardInputView.keyboardEt.getText().toString());
                } catch (JSONException e) {
                    AppBrandLogger.e("tma_XSGameView", e);
                }
                getMiniAppContext().getJsBridge().sendMsgToJsCore("onKeyboardComplete", res.toString());
            }

        };


        mKeyboardInputView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits made while mRootLayout reports the keyboard inactive send nothing to the
                // JS core.
                if (!mRootLayout.isKeyboardActive()) {
                    return;
                }
                JSONObject res = new JSONObject();
                try {
                    res.put("value", mKeyboardInputView.keyboardEt.getText());
                } catch (JSONException e) {
                    AppBrandLogger.e("tma_XSGameView", e);
                }
                getMiniAppContext().getJsBridge().sendMsgToJsCore("onKeyboardInput", res.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * If the input bar is still showing, this hides the soft keyboard and the bar and reports the
     * final text as onKeyboardComplete, the same message the dialog's hide listener sends.
     */
    public void resume() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                final KeyboardInputView inputView = mKeyboardInputView;
                if (inputView != null && inputView.getVisibility() != View.GONE) {
                    KeyboardUtils.hideSoftInput(inputView.keyboardEt, MiniAppManager.getInst().getApplicationContext());
                    inputView.setVisibility(View.GONE);
                    AppBrandLogger.i("tma_XSGameView", "keyboardInputView不为空");
                    JSONObject res = new JSONObject();
                    try {
                        res.put("value", inputView.keyboardEt.getText().toString());
                    } catch (JSONException e) {
                        AppBrandLogger.e("tma_XSGameView", e);
                    }
                    getMiniAppContext().getJsBridge().sendMsgToJsCore("onKeyboardComplete", res.toString());
                }
                // The vConsole views become visible again only when the switch is on; the null
                // checks cover the case where initDebugViews never built them.
                if (!isVConsoleSwitchOn()) {
                    return;
                }
                if (mVConsoleBtn != null) {
                    mVConsoleBtn.setVisibility(View.VISIBLE);
                }
                if (mVConsolePerformanceTv != null) {
                    mVConsolePerformanceTv.setVisibility(View.VISIBLE);
                }
            }
        }, true);
    }


    /**
     * Performs the same keyboard shutdown as resume, so input left open when the game pauses is
     * still reported as complete; the vConsole views are left as they are.
     */
    public void pause() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                final KeyboardInputView inputView = mKeyboardInputView;
                if (inputView != null && inputView.getVisibility() != View.GONE) {
                    KeyboardUtils.hideSoftInput(inputView.keyboardEt, MiniAppManager.getInst().getApplicationContext());
                    inputView.setVisibility(View.GONE);
                    AppBrandLogger.i("tma_XSGameView", "keyboardInputView不为空");
                    JSONObject res = new JSONObject();
                    try {
                        res.put("value", inputView.keyboardEt.getText().toString());
                    } catch (JSONException e) {
                        AppBrandLogger.e("tma_XSGameView", e);
                    }
                    getMiniAppContext().getJsBridge().sendMsgToJsCore("onKeyboardComplete", res.toString());
                }
            }
        }, true);
    }

    /**
     * First clears the static KeyboardInputDialog fields so they stop holding this controller's
     * layout and listener. Then it detaches both layouts from their parents and drops every view
     * reference, after which initViews must run again before the views can be used.
     */
    public void destroy() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                KeyboardInputDialog.instance = null;
                KeyboardInputDialog.keyboardLayout = null;
                KeyboardInputDialog.hideListener = null;

                getMiniAppContext().getDebugWebViewControl().destroy();

                if (mRootLayout != null) {

                    // getParent is null for a layout that was never added anywhere, so the
                    // instanceof check also skips that case.
                    ViewParent parent = mRootLayout.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(mRootLayout);
                    }
                }

                if (contentLayout != null) {

                    ViewParent parent = contentLayout.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(contentLayout);
                    }
                }

                getMiniAppContext().setRootView(null);
                mRootLayout = null;
                contentLayout = null;
                mKeyboardInputView = null;
                mStartGameBtn = null;
                mVConsoleBtn = null;
                mVConsolePerformanceTv = null;
            }
        }, true);
    }

    private void initStartGameView() {
        AppBrandLogger.d("tma_XSGameView", "initStartGameView ");
        Activity activity =  getMiniAppContext().getCurrentActivity();
        if (activity == null || mRootLayout == null || contentLayout == null) {
            return;
        }
        // The button exists only in debug mode; it starts hidden, centered in contentLayout, until
        // showStartGameButton makes it visible.
        if(mDebugMode) {
            mStartGameBtn = new Button(activity);
            mStartGameBtn.setText(activity.getResources().getString(R.string.yw));
            mStartGameBtn.setBackgroundResource(R.drawable.lc);
            mStartGameBtn.setTextColor(Color.parseColor("#FFFFFF"));
            mStartGameBtn.setVisibility(View.GONE);
            FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.gravity = Gravity.CENTER;


            contentLayout.addView(mStartGameBtn, buttonLayoutParams);

            mStartGameBtn.setOnClickListener(new StartGameClickListener(this));
        }
    }

    private void initVConsoleView() {
        Activity activity =  getMiniAppContext().getCurrentActivity();
        if (activity == null || mRootLayout == null || contentLayout == null) {
            return;
        }

        mVConsoleBtn = new ImageView(activity);
        mVConsoleBtn.setImageResource(R.drawable.y_);
        mVConsoleBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The button is 102 dp wide and sits 10 dp from the right and 200 dp from the bottom. The
        // same values go to the touch listener, so a drag starts from this spot.
        int defaultRightMargin = (int) UIUtils.dpToPx(MiniAppManager.getInst().getApplicationContext(), 10);
        int defaultBottomMargin = (int) UIUtils.dpToPx(MiniAppManager.getInst().getApplicationContext(), 200);
        int viewWidth = (int) UIUtils.dpToPx(MiniAppManager.getInst().getApplicationContext(), 102);


        FrameLayout.LayoutParams btnLayoutParams = new FrameLayout.LayoutParams(viewWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom-end gravity makes the margins count from the right and bottom edges, which are
        // the margins the touch listener rewrites.
        btnLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        btnLayoutParams.rightMargin = defaultRightMargin;
        btnLayoutParams.bottomMargin = defaultBottomMargin;

        contentLayout.addView(mVConsoleBtn, btnLayoutParams);

        mVConsoleBtn.setOnTouchListener(new VConsoleTouchListener(this, defaultRightMargin, defaultBottomMargin, viewWidth));

        // Added only if createPerformanceMonitor made the text view earlier. It sits at the
        // bottom-left, 10 dp in and 15 dp up, in black on a translucent white background.
        if (mVConsolePerformanceTv != null) {
            mVConsolePerformanceTv.setTextColor(Color.BLACK);
            mVConsolePerformanceTv.setBackgroundColor(0x2fffffff);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
            layoutParams.leftMargin = (int) UIUtils.dpToPx(MiniAppManager.getInst().getApplicationContext(), 10);
            layoutParams.bottomMargin = (int) UIUtils.dpToPx(MiniAppManager.getInst().getApplicationContext(), 15);
            contentLayout.addView(mVConsolePerformanceTv, layoutParams);
        }
    }

    /**
     * Does nothing outside debug mode or before initViews, since the button is null then.
     */
    public void showStartGameButton() {
        if(mStartGameBtn != null)
            mStartGameBtn.setVisibility(View.VISIBLE);
    }
}
