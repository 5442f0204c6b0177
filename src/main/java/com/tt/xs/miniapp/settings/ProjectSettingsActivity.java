/*
 * Shows a settings screen with a white title bar; the back button and the back key both close it
 * with a custom exit animation. On a local-test channel it adds one switch row. The row starts
 * from BundleSwitch's value and saves each toggle to a preferences store. onStop runs the base
 * teardown first, then may force a pre-draw pass on the window's decor view.
 */
package com.tt.xs.miniapp.settings;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.dallaren.android.eb.R;
import com.tt.xs.miniapp.ActionBarHelper;
import com.tt.xs.miniapp.game.TitleBarAdjuster;
import com.tt.xs.miniapp.manager.bundle.BundleSwitch;
import com.tt.xs.miniapp.mmkv.MMKVUtil;
import com.tt.xs.miniapp.util.ChannelUtils;
import com.tt.xs.miniapp.view.AppbrandSwitch;
import com.tt.xs.miniapphost.view.BaseActivity;

/**
 * 工具设置面板
 */
public class ProjectSettingsActivity extends BaseActivity {

    private View headerView;
    /**
     * Holds the optional switch row; the row is inflated with attachToRoot false and added here
     * explicitly, so its layout params come from this parent.
     */
    private LinearLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kg);

        ImageView backIv = (ImageView) findViewById(R.id.afe);
        backIv.setImageResource(R.drawable.xv);
        TitleBarAdjuster.adjustTitleBarHeight(this, findViewById(R.id.ag8));
        findViewById(R.id.agb).setVisibility(View.GONE);
        findViewById(R.id.ag8).setBackgroundColor(Color.WHITE);
        findViewById(R.id.afe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTV = (TextView) findViewById(R.id.aff);
        titleTV.setText(getString(R.string.wy));
        Window window = getWindow();

        // setStatusBarColor below only takes effect when the window draws system bar backgrounds
        // and the status bar is not translucent, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // setStatusBarColor exists from API 21 on; older versions keep the default status bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.xv));
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        headerView = findViewById(R.id.afy);
        container = (LinearLayout) findViewById(R.id.ael);

        // The switch row exists only when ChannelUtils reports a local-test channel; otherwise the
        // container stays empty.
        if (ChannelUtils.isLocalTest()) {
            View item = inflater.inflate(R.layout.ks, container, false);
            ((TextView) item.findViewById(R.id.afc)).setText(getString(R.string.yz));
            AppbrandSwitch switchTv = (AppbrandSwitch) item.findViewById(R.id.afn);
            switchTv.setTag(1);
            // The initial checked state is read through BundleSwitch, while each change is written
            // directly under the key in the "appbrand_file" preferences; apply() saves
            // asynchronously.
            switchTv.setChecked(BundleSwitch.isLocalTestBundleUpdateEnabled(this));
            switchTv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    MMKVUtil.getPreferences(ProjectSettingsActivity.this, "appbrand_file").edit().putBoolean("base_local_test_bundle_update_switch", b).apply();
                }
            });
            container.addView(item);
        }

        ActionBarHelper helper = new ActionBarHelper(this, new ActionBarHelper.Builder().setEnabled(true));
        helper.setStatusBarEnabled(true);
        helper.setActionBarEnabled(true);
    }


    /**
     * Every close path ends here, so setting the pending transition right after super.finish()
     * replaces the default exit animation each time.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bs, R.anim.bw);
    }

    @Override
    public void onBackPressed() {
        // Calls finish() directly without calling super, bypassing any back handling in
        // BaseActivity, so back presses get the same exit animation.
        finish();
    }

    @Override
    public void onStop() {
        // Base teardown runs first. The pre-draw dispatch after it only happens when
        // EnterTransitionCrashOptimizer holds a context and on API 21 or later. Any Throwable from
        // it is swallowed, so stopping never fails at this step.
        stopSuper();
        if(EnterTransitionCrashOptimizer.getContext() != null){
            Activity activity = (Activity) this;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable t){}
            }
        }
    }

    /**
     * Calls the base class onStop directly; onStop uses it so the base teardown runs before the
     * extra pre-draw step.
     */
    public void stopSuper(){
        super.onStop();
    }
}
