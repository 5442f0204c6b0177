/*
 * Drives the menu button's icon and alpha animation on a set of weakly held ImageViews as the
 * controller's state changes. updateState picks each view's icon from the controller's current
 * state and starts a fade-in, a pulse or a fade-out. When the fade-in or the pulse ends, it calls
 * updateState(3) again, so the pulse repeats until the controller asks to hide. When the fade-out
 * ends, it calls the controller's onFadeOutEnd. The three animation objects are built once and
 * started on every bound view.
 */
package com.tt.xs.miniapp.menubtn;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.dallaren.android.eb.R;
import com.tt.xs.miniapp.menubtn.MenuBtnState;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.entity.MenuIconEntity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public final class MenuBtnHelper {

    MenuBtnController controller;

    /**
     * 绑定的视图
     */
    private List<WeakReference<ImageView>> views;

    /**
     * The ends of the pulse and of the fade-in both call updateState(3), and that call is what
     * keeps the animation cycle going.
     */
    private Animation.AnimationListener updateListener;

    /**
     * The end of the fade-out hands control back to the controller instead of re-entering
     * updateState.
     */
    private Animation.AnimationListener finishListener;

    private Animation pulseAnim;

    private Animation fadeOutAnim;

    private Animation fadeInAnim;

    MenuBtnHelper(MenuBtnController controller) {
        this.controller = controller;

        views = new LinkedList<>();

        // anim listener start
        updateListener = new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                updateState(3);
            }
        };
        finishListener = new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                MenuBtnHelper.this.controller.onFadeOutEnd();
            }
        };
        // anim listener end


        // anim params start
        pulseAnim = new AlphaAnimation(1.0f, 0.4f);
        pulseAnim.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f));
        pulseAnim.setDuration(800);
        // REVERSE with one repeat takes alpha from 1.0 down to 0.4 and back to 1.0, 1600 ms in
        // all, before the end listener fires.
        pulseAnim.setRepeatMode(Animation.REVERSE);
        pulseAnim.setRepeatCount(1);
        pulseAnim.setAnimationListener(updateListener);

        fadeOutAnim = new AlphaAnimation(1.0f, 0.f);
        fadeOutAnim.setInterpolator(PathInterpolatorCompat.create(0.8f, 0.4f, 1f, 0.6f));
        fadeOutAnim.setDuration(800);
        // fillAfter holds the view at alpha 0 after the fade, so a hidden button stays invisible.
        fadeOutAnim.setFillAfter(true);
        fadeOutAnim.setAnimationListener(finishListener);

        fadeInAnim = new AlphaAnimation(0.f, 1.0f);
        fadeInAnim.setInterpolator(PathInterpolatorCompat.create(0.2f, 0.6f, 0.f, 0.4f));
        fadeInAnim.setDuration(800);
        fadeInAnim.setFillAfter(true);
        fadeInAnim.setAnimationListener(updateListener);
        // anim params end

    }

    /**
     * MenuBtnController状态变化时，驱动视图切换
     *
     * @param newState 目标状态
     */
    void updateState(int newState) {
        AppBrandLogger.d("MenuBtnHelper", "updateState: " + newState);

        // The index only advances for live views; a cleared reference is removed and the same
        // index is read again, so each remaining entry is visited once.
        for (int i = 0; i < views.size(); ) {
            ImageView view = views.get(i).get();
            if (view == null) {
                views.remove(i);
                continue;
            }

            MenuBtnState btnState = controller.getCurrentState();

            // Listeners are detached before clearAnimation, since ending a running animation there
            // would call onAnimationEnd and re-enter updateState or onFadeOutEnd; they are put
            // back right after for the animation started below.
            pulseAnim.setAnimationListener(null);
            fadeOutAnim.setAnimationListener(null);
            fadeInAnim.setAnimationListener(null);
            view.clearAnimation();
            pulseAnim.setAnimationListener(updateListener);
            fadeInAnim.setAnimationListener(updateListener);
            fadeOutAnim.setAnimationListener(finishListener);

            // state为空时只设置默认图标，不播放动画
            if (btnState == null) {
                // -1 matches neither fixed type, so getIconDrawable falls through to the host menu
                // icon or the fallback.
                view.setImageDrawable(getIconDrawable(-1));
            } else {
                view.setImageDrawable(getIconDrawable(btnState.type));
                // 淡入
                if (2 == newState) {
                    view.startAnimation(fadeInAnim);
                }
                // 闪烁
                else if (1 == newState || !controller.shouldHide()) {
                    // State 1 always pulses; any other state except 2 pulses only while
                    // shouldHide() is false, so a finished pulse keeps looping through
                    // updateState(3) until hiding is requested.
                    view.startAnimation(pulseAnim);
                }
                // 需要隐藏时淡出
                else {
                    view.startAnimation(fadeOutAnim);
                }
            }

            i++;
        }
    }

    private Drawable getIconDrawable(int btnType) {
        Application app = MiniAppManager.getInst().getApplicationContext();

        // Types 12 and 13 have fixed icons; every other type, including -1, goes on to the
        // host-supplied icons.
        if (12 == btnType) {
            return ContextCompat.getDrawable(app, R.drawable.y1);
        } else if (13 == btnType) {
            return ContextCompat.getDrawable(app, R.drawable.y2);
        }
        MenuIconEntity entity = MenuIconEntity.Holder.INSTANCE;
        boolean game = controller.getMiniAppContext().getAppInfo().isGame();
        if (TextUtils.equals("white", "black")) {
            Drawable drawable = entity.getMenuIcon();
            if (drawable != null) {
                return drawable;
            }
        } else {
            Drawable drawable;
            // Games use the game menu icon, other apps the plain menu icon; a null from either
            // drops to the fallback drawable below.
            if (game) {
                drawable = entity.getGameMenuIcon();
            } else {
                drawable = entity.getMenuIcon();
            }
            if (drawable != null) {
                return drawable;
            }
        }
        // 兜底图标
        return ContextCompat.getDrawable(app, R.drawable.y5);
    }

    /**
     * Supplies empty start and repeat callbacks, so the listeners above only override
     * onAnimationEnd.
     */
    abstract static class AnimationListenerAdapter implements Animation.AnimationListener {

        private AnimationListenerAdapter() {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
