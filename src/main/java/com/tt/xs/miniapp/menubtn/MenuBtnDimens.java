/*
 * Keeps the menu button's paddings and icon size in static ints, which start as dp numbers and
 * become pixels once an instance is built.
 */
package com.tt.xs.miniapp.menubtn;

import android.app.Application;

import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.util.UIUtils;

/**
 * 按钮尺寸
 */
public final class MenuBtnDimens {

    private static int paddingSmall = 12; //12dp
    private static int iconWidth = 28;   //28dp
    private static int iconHeight = 26;  //26dp
    private static int paddingLarge = 16; //16dp

    // 按钮绑定的控制器
    private MenuBtnController controller;

    MenuBtnDimens(MenuBtnController controller) {
        this.controller = controller;

        Application context = MiniAppManager.getInst().getApplicationContext();

        // These fields are static, so every construction overwrites them for all instances with
        // the latest conversion.
        paddingSmall = (int) UIUtils.dpToPx(context, 12);
        iconWidth = (int) UIUtils.dpToPx(context, 28);
        iconHeight = (int) UIUtils.dpToPx(context, 26);
        paddingLarge = (int) UIUtils.dpToPx(context, 16);
    }

}
