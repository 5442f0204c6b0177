/*
 * Supplies the mini-app's dialogs and toasts to the host through DialogProvider. Confirm-style
 * prompts are delegated to DialogFactory and MessageDialog, and toast show/hide work is posted as
 * tasks through ThreadUtils. createSelectDialog holds most of the logic: one LinkedHashMap, keyed
 * by permission code, holds every requested code's choice. The list checkboxes update that map,
 * and the Allow and Refuse listeners read it to fill resultMap before they call the callback and
 * dismiss. Size clamping and the blurred background are posted so they run after the views are
 * measured.
 */
package com.tt.xs.miniapp.authdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallaren.android.eb.R;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.component.nativeview.game.RoundedImageView;
import com.tt.xs.miniapp.permission.MiniAppPermissions.PermissionInfo;
import com.tt.xs.miniapp.toast.SystemToastTask;
import com.tt.xs.miniapp.toast.ToastHideTask;
import com.tt.xs.miniapp.toast.ToastManager;
import com.tt.xs.miniapp.toast.ToastShowTask;
import com.tt.xs.miniapphost.util.UIUtils;
import com.tt.xs.miniapp.util.ThreadUtils;
import com.tt.xs.miniapp.view.dialog.DialogFactory;
import com.tt.xs.miniapp.view.dialog.MessageDialog;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.ApiHandler.ApiCallback;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.callback.ActionCallback;
import com.tt.xs.miniapphost.callback.ResultCallback;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.entity.ShadowStyle.StyleHolder;
import com.tt.xs.miniapphost.locale.LocaleUtils;
import com.tt.xs.miniapphost.util.StringUtils2;
import com.tt.xs.miniapphost.util.SystemUtils;
import com.tt.xs.miniapphost.util.UIUtils;
import com.tt.xs.option.dialog.DialogProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PermissionDialogHelper implements DialogProvider {

    @Override
    public void showPermissionDialog(final Activity activity, String appId, String logoUrl, String titleMsg, boolean isGame, String confirmStr, String cancelStr, String serviceTitle, String privacyPolicy, final ApiCallback<Integer> callback) {
        if (activity == null) {
            return;
        }
        DialogFactory.createConfirm(activity, new DialogFactory.ConfirmCallback() {
            @Override
            public void onConfirm() {
                callback.onResult(1);
            }

            @Override
            public void cancel() {
                callback.onResult(0);
            }
        }, logoUrl,  titleMsg, serviceTitle, confirmStr);
    }

    @Override
    public Dialog createAlertDialog(Activity activity, String content) {
        return new MessageDialog(activity, content);
    }

    @Override
    public void preload(Context context) {
    }

    @Override
    public Dialog createTypedDialog(Activity activity, MiniAppContext miniAppContext, int type, String content, ActionCallback callback) {
        return DialogFactory.createConfirm(activity, new DialogFactory.ConfirmCallback() {
            @Override
            public void onConfirm() {
                callback.onDismiss();
            }

            @Override
            public void cancel() {
                callback.onMessage(content);
            }
        }, activity.getString(R.string.yl, miniAppContext.getAppInfo().appName),
                content, activity.getString(R.string.wq), activity.getString(R.string.ws));
    }

    @Override
    public Dialog createSelectDialog(final Activity activity, MiniAppContext mContext, Set<Integer> codes,
                                     final LinkedHashMap<Integer, String> resultMap, final ResultCallback callback, final HashMap<String, String> accountInfo) {
        // Every requested code starts out as allowed. Insertion order follows the codes set's
        // iteration order, and that order fixes both the list row order and the order in which
        // resultMap is written.
        final LinkedHashMap<Integer, Boolean> selected = new LinkedHashMap<>();
        Iterator<Integer> ite = codes.iterator();
        while (ite.hasNext()) {
            final int code = ite.next();
            selected.put(code, true);
        }
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.ki, null);
        final RelativeLayout dialogLayout = dialogView.findViewById(R.id.a16);
        final RoundedImageView blurIv = dialogView.findViewById(R.id.rc);
        ImageView bgTopIv = dialogView.findViewById(R.id.rd);
        RoundedImageView headIv = dialogView.findViewById(R.id.rg);
        final TextView titleTv = dialogView.findViewById(R.id.aa0);
        FrameLayout content = dialogView.findViewById(R.id.l9);
        final TextView refuseTv = dialogView.findViewById(R.id.a_o);
        final TextView allowTv = dialogView.findViewById(R.id.a_n);
        final View privacyLayout = dialogView.findViewById(R.id.afk);
        final AppInfoEntity appInfo = mContext.getAppInfo();
        // Ratio of two integer resources, used below to cap the dialog height at measured width
        // times ratio. If the ratio were 0.8 and the measured width 1000 px, the height would be
        // limited to 800 px.
        final float ratio = activity.getResources().getInteger(R.integer.a0) * 1.0f / activity.getResources().getInteger(R.integer.a1);
        // Posting defers this until the view has been attached and measured, so the measured sizes
        // are real. In landscape the width becomes the a1 resource in dp and the view is centred
        // horizontally. For example, a 2000 px screen and a 1200 px dialog give setX(400).
        dialogView.post(new Runnable() {

            @Override
            public void run() {
                boolean isLandSpace = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                if (isLandSpace) {
                    int dialogWidth = (int) UIUtils.dpToPx(activity, activity.getResources().getInteger(R.integer.a1));
                    dialogView.getLayoutParams().width = dialogWidth;
                    int realScreenWidth = UIUtils.getScreenWidth(activity);
                    int left = (realScreenWidth - dialogWidth) / 2;
                    dialogView.setX(left);
                }
                // The cap uses the width measured in the layout pass before this runnable, and it
                // only shrinks the height, never grows it.
                int viewHeight = (int) (dialogView.getMeasuredWidth() * ratio);
                // 高度不超过宽度乘以ratio
                if (dialogView.getMeasuredHeight() > viewHeight) {
                    dialogView.getLayoutParams().height = viewHeight;
                }
            }
        });
        headIv.setBorderColor(0xFFFFFFFF);
        headIv.setBorderWidth(UIUtils.dpToPx(activity, 2));
        // The radius is the icon's layout height scaled by the style factor. A factor of 0.5 would
        // make the radius half the height, so an oval is used instead. With a factor of 0.25 and a
        // 48 px icon, the corner radius is 12 px.
        final int realIconHeight = (int) (headIv.getLayoutParams().height * StyleHolder.instance.getShadowRadius());
        //如果比例为0.5,则使用圆形
        if (StyleHolder.instance.getShadowRadius() == 0.5d) {
            headIv.setOval(true);
        } else {
            headIv.setCornerRadius(realIconHeight);
        }
        // 应用头像
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a null icon URL the head image keeps whatever the layout shows.
                if (appInfo.icon != null) {
                    MiniAppDelegate.getInstance().loadImage(activity, headIv, Uri.parse(appInfo.icon));
                }
            }
        });
        // Title is the app name, two spaces, a string resource and a trailing colon.
        titleTv.setText(appInfo.appName + "  " + activity.getResources().getString(R.string.xr) + ":");
        // The privacy row is made visible only for a non-empty privacy URL; otherwise it keeps its
        // inflated visibility.
        if (!TextUtils.isEmpty(appInfo.privacyPolicyUrl)) {
            UIUtils.setViewVisibility(privacyLayout, View.VISIBLE);
            // 应用名称
            TextView appNameV = privacyLayout.findViewById(R.id.afl);
            appNameV.setText(appInfo.appName);
        }

        dialogLayout.post(new Runnable() {
            @Override
            public void run() {
                // Takes the activity's current decor view from the drawing cache so the blurred
                // copy behind the dialog matches what is on screen.
                activity.getWindow().getDecorView().buildDrawingCache();
                Bitmap bmp = activity.getWindow().getDecorView().getDrawingCache();
                int rootHeight = dialogLayout.getHeight();
                int rootWidth = dialogLayout.getWidth();
                // Before layout, or for a zero-sized layout, no background is built and the blur
                // view keeps its layout default.
                if (rootHeight <= 0 || rootWidth <= 0) {
                    return;
                }
                // 裁剪出固定大小的bitmap
                Bitmap screenBitmap = Bitmap.createBitmap(rootWidth, rootHeight, Bitmap.Config.ARGB_8888);
                // 使用画笔保留位图的一部分
                Canvas bCanvas = new Canvas(screenBitmap);
                Paint pen = new Paint();
                pen.setFlags(Paint.FILTER_BITMAP_FLAG);
                // The dialog sits at the bottom of the screen, so shifting the canvas up by screen
                // height minus dialog height copies the strip right behind it. For example, with a
                // 2000 px screen and a 600 px dialog, rows 1400 to 1999 land in the bitmap.
                int offsetY = UIUtils.getScreenHeight(activity) - rootHeight;
                bCanvas.translate(0, -offsetY);
                bCanvas.drawBitmap(bmp, 0, 0, pen);
                //模糊bitmap
                Bitmap blurBitmap = UIUtils.blurBitmap(screenBitmap, 0.25f, 50);
                blurIv.setLayoutParams(new RelativeLayout.LayoutParams(rootWidth, rootHeight));
                bgTopIv.setLayoutParams(new RelativeLayout.LayoutParams(rootWidth, rootHeight));
                blurIv.setCornerRadius(UIUtils.dpToPx(activity, 4), UIUtils.dpToPx(activity, 4), 0, 0);
                blurIv.setImageDrawable(new BitmapDrawable(activity.getResources(), blurBitmap));
            }
        });
        final Dialog dialog = new Dialog(activity, R.style.uz);
        final AppInfoEntity dialogAppInfo = mContext.getAppInfo();

        // Back and outside touches cannot close it, so the only ways out are Allow and Refuse, and
        // both call the callback before dismissing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        // 允许与拒绝按钮的样式
        allowTv.setTextColor(Color.parseColor(StyleHolder.instance.getTextColor()));
        GradientDrawable dp4Drawable = ((GradientDrawable) allowTv.getBackground());
        dp4Drawable.setCornerRadius(UIUtils.dpToPx(activity, StyleHolder.instance.getStrokeWidth()));
        dp4Drawable.setColor(Color.parseColor(StyleHolder.instance.getNormalColor()));

        refuseTv.setTextColor(Color.parseColor(StyleHolder.instance.getBorderColor()));
        dp4Drawable = ((GradientDrawable) refuseTv.getBackground());
        dp4Drawable.setCornerRadius(UIUtils.dpToPx(activity, StyleHolder.instance.getStrokeWidth()));
        dp4Drawable.setColor(Color.parseColor(StyleHolder.instance.getShadowColor()));

        allowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each code maps to "ok" when its value is true and to "auth deny" otherwise, with
                // null counted as denied. For example, {1=true, 2=false} writes 1→"ok" and 2→"auth
                // deny". onSuccess is called even when some codes were unchecked, and keys already
                // in resultMap for other codes are left untouched.
                boolean isAllow;
                String val = "";
                Iterator<Map.Entry<Integer, Boolean>> ite = selected.entrySet().iterator();
                while (ite.hasNext()) {
                    Map.Entry<Integer, Boolean> entry = ite.next();
                    isAllow = entry.getValue() != null && entry.getValue();
                    if (!isAllow) {
                        val = "auth deny";
                    } else {
                        val = "ok";
                    }
                    resultMap.put(entry.getKey(), val);
                }
                callback.onSuccess(resultMap);
                dialog.dismiss();
            }
        });

        refuseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing ignores the checkbox state: every requested code is written as "auth
                // deny" before onFailure.
                Iterator<Integer> ite = selected.keySet().iterator();
                int code;
                while (ite.hasNext()) {
                    code = ite.next();
                    resultMap.put(code, "auth deny");
                }
                callback.onFailure(resultMap);
                dialog.dismiss();
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = dialogAppInfo.privacyPolicyUrl;
                String baseUrl = MiniAppManager.getInst().getInitParams()
                        .getString(1008, "sslocal");
                String schema = baseUrl + "://webview?url=" + Uri.encode(url)
                        + "&title=" + Uri.encode(activity.getString(R.string.yf)) + "&hide_bar=0";
            }
        });
        // 设置对话框宽高
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // This applies only when the brand string matches and the app is a game: the window
            // goes fullscreen and the navigation bar is hidden.
            if (TextUtils.equals(Build.BRAND.toLowerCase(), "huawei") && dialogAppInfo.isGame()) {
                dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
            // Full width, content height and bottom gravity keep the dialog over the bottom screen
            // strip that the blur step copies.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.ut);
            // setSystemUiVisibility replaces the whole flag set, so after this call only these two
            // flags are in effect, on the branch above as well. The FLAG_FULLSCREEN window flag
            // set there stays.
            dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        // 1. 如果申请权限数量为1之外，显示ListView布局
        // 2. 如果申请权限数量为1
        int allowMargin = (int) UIUtils.dpToPx(activity, 32);
        int refuseMargin = (int) UIUtils.dpToPx(activity, 32);
        if (selected.size() == 1) {
            int code = 0;
            // Code 11 gets its own layout, which shows the account's avatar and nickname and names
            // the host app on its allow label.
            if (selected.keySet().contains(11)) {
                code = 11;
                selected.put(code, true);
                View userForGame = LayoutInflater.from(activity).inflate(R.layout.l9, content);
                // 权限描述
                TextView permissionInfoTv = userForGame.findViewById(R.id.aa6);
                // 申请信息
                RoundedImageView headImage = userForGame.findViewById(R.id.rk);
                TextView nickName = userForGame.findViewById(R.id.aac);
                // 授权
                TextView allow = userForGame.findViewById(R.id.a_m);
                PermissionInfo permissionInfo = MiniAppDelegate.getInstance().getPermissionByCode(11);
                if (permissionInfo != null) {
                    permissionInfoTv.setText(permissionInfo.getMsg());
                }
                headImage.setBorderColor(0xFFFFFFFF);
                headImage.setBorderWidth(UIUtils.dpToPx(activity, 1));
                // This branch scales by getShadowRatio, while the header icon above uses
                // getShadowRadius. A value of 0.5 again switches to an oval.
                final int realHeadIconHeight = (int) (headImage.getLayoutParams().height * StyleHolder.instance.getShadowRatio());
                //如果比例为0.5,则使用圆形
                if (StyleHolder.instance.getShadowRatio() == 0.5d) {
                    headImage.setOval(true);
                } else {
                    headImage.setCornerRadius(realHeadIconHeight);
                }
                String headUrl = "", nickNameStr = "";
                // A null accountInfo leaves both strings empty, so the nickname is blank and an
                // empty URI goes to loadImage.
                if (accountInfo != null) {
                    nickNameStr = accountInfo.get("nickName");
                    headUrl = accountInfo.get("avatarUrl");
                }
                // 头像
                MiniAppDelegate.getInstance().loadImage(activity, headImage, Uri.parse(headUrl));
                nickName.setText(nickNameStr);
                String preFix = activity.getResources().getString(R.string.z9);
                String appName = SystemUtils.getDisplayName(activity);
                String finalString = activity.getResources().getString(R.string.z_);
                // Label is a prefix resource, the host app's display name from SystemUtils, then a
                // suffix resource.
                allow.setText(preFix + appName + finalString);
            } else {
                Iterator<Integer> iterator = selected.keySet().iterator();
                // With exactly one entry, the first key is the only requested code.
                code = iterator.next();
                selected.put(code, true);
                View single = LayoutInflater.from(activity).inflate(R.layout.l8, content);
                PermissionInfo permissionInfo = MiniAppDelegate.getInstance().getPermissionByCode(code);
                // 权限描述
                TextView permissionInfoTv = single.findViewById(R.id.aa6);
                permissionInfoTv.setText(permissionInfo.getMsg());
                // 权限描述的描述
                String permissionDesc = permissionInfo.getDescription(mContext);
                // The description is passed through StringUtils2.ellipsize with a limit of 46 and
                // a "..." suffix before display.
                permissionDesc = StringUtils2.ellipsize(permissionDesc, 46, false, "...");
                TextView permissionDescTv = single.findViewById(R.id.aa_);
                permissionDescTv.setText(permissionDesc);
                refuseMargin = (int) UIUtils.dpToPx(activity, 67);
            }
        } else {
            // This branch handles every count other than one. An empty codes set gives a list with
            // no rows, and Allow then calls onSuccess with resultMap unchanged.
            final int dividerColor = Color.parseColor("#E8E8E8");
            ListView lv = new ListView(activity);
            lv.setHorizontalScrollBarEnabled(false);
            lv.setVerticalScrollBarEnabled(false);
            lv.setDividerHeight(0);
            View divider = new View(activity);
            // The 0.5 dp footer view draws a single line under the last row, since the list's own
            // dividers are set to zero height.
            divider.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UIUtils.dpToPx(activity, 0.5f)));
            divider.setBackgroundColor(activity.getResources().getColor(R.color.x7));
            lv.addFooterView(divider);
            content.addView(lv);
            // A snapshot of the codes in map order: a row's position indexes into it, and the
            // checkbox tag carries that position to the listener.
            final Integer[] codeArr = selected.keySet().toArray(new Integer[selected.size()]);
            lv.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return codeArr.length;
                }

                @Override
                public Object getItem(int position) {
                    return codeArr[position];
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    // Rows are wired only when a new view is inflated; a recycled row is filled
                    // again below for its new position.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(activity).inflate(R.layout.ko, null);
                        final CheckBox cb = convertView.findViewById(R.id.ff);
                        // The checkbox is drawn as a filled oval in the normal colour when
                        // checked, and as an oval in the shadow colour with a 1 dp #E8E8E8 ring
                        // when unchecked.
                        StateListDrawable bg = new StateListDrawable();
                        GradientDrawable selectedDrawable = new GradientDrawable();
                        selectedDrawable.setShape(GradientDrawable.OVAL);
                        selectedDrawable.setColor(Color.parseColor(StyleHolder.instance.getNormalColor()));
                        GradientDrawable normalDrawable = new GradientDrawable();
                        normalDrawable.setShape(GradientDrawable.OVAL);
                        normalDrawable.setColor(Color.parseColor(StyleHolder.instance.getShadowColor()));
                        normalDrawable.setStroke((int) UIUtils.dpToPx(activity, 1), dividerColor);
                        bg.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
                        bg.addState(new int[]{-android.R.attr.state_checked}, normalDrawable);
                        cb.setBackground(bg);
                        final ImageView selectIv = convertView.findViewById(R.id.rh);
                        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The code is resolved from the tag, so a recycled row updates the
                                // code it currently shows rather than the one it was inflated for.
                                final int code = codeArr[(Integer) buttonView.getTag()];
                                selected.put(code, isChecked);
                                if (isChecked) {
                                    selectIv.setVisibility(View.VISIBLE);
                                } else {
                                    selectIv.setVisibility(View.GONE);
                                }
                                // 是否全部未选中
                                boolean allUnselected = true;
                                Iterator<Boolean> ite = selected.values().iterator();
                                while (ite.hasNext()) {
                                    if (ite.next()) {
                                        allUnselected = false;
                                        break;
                                    }
                                }
                                allowTv.setEnabled(!allUnselected);
                            }
                        });
                        // Tapping anywhere on the row toggles the box, which runs the listener
                        // above.
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cb.setChecked(!cb.isChecked());
                            }
                        });
                    }
                    TextView tv = convertView.findViewById(R.id.aa4);
                    int code = codeArr[position];
                    PermissionInfo permissionInfo = MiniAppDelegate.getInstance().getPermissionByCode(code);
                    tv.setText(permissionInfo.getMsg());
                    CheckBox cb = convertView.findViewById(R.id.ff);
                    // The tag tells the listener which code the row stands for now. This runs
                    // after the listener is attached, so a stored value that differs from the
                    // box's state fires the listener, which sets the tick and re-evaluates Allow.
                    // Every code was put into selected, so the unboxed value is never null here.
                    cb.setTag(position);
                    cb.setChecked(selected.get(code));
                    return convertView;
                }
            });
            allowMargin = (int) UIUtils.dpToPx(activity, 28);
            refuseMargin = (int) UIUtils.dpToPx(activity, 29);
        }
        // The existing bottom padding from the layout is kept and the chosen bottom margin is
        // added to it. Top padding is replaced by allowMargin.
        content.setPadding(0, allowMargin, 0, refuseMargin + content.getPaddingBottom());
        return dialog;
    }

    @Override
    public void showConfirmDialog(Activity activity, String url, DialogProvider.DismissCallback callback) {
        // A null activity, an empty URL, or one the delegate cannot open is replaced by a fallback
        // page carrying the locale parameter, and that page is launched. An openable URL launches
        // nothing here. onDismiss runs on every path.
        if (activity == null || TextUtils.isEmpty(url) || !MiniAppDelegate.getInstance().canOpen(activity, url)) {
            url = "https://developer.platform.example/unsupported?" + LocaleUtils.getLocaleParam();
            MiniAppDelegate.getInstance().launchPage(activity, url, "", true);
        }
        callback.onDismiss();
    }

    @Override
    public void dismissDialog() {
        // Hiding is posted as a ToastHideTask rather than done directly, so it runs through
        // ThreadUtils like the show tasks.
        ThreadUtils.post(new ToastHideTask(), true);
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void reportEvent(Context context, String type, String title, long duration, String uri) {
        // The custom toast is used only when the context is an Activity in which ToastManager
        // finds a container. Any other context falls back to a system toast that carries only the
        // title, without duration or uri.
        if (!((context instanceof Activity) && (ToastManager.ToastView.findContainer((Activity) context) != null))) {
            AppBrandLogger.d("tma_ToastManager", "isSupportCustomToast not suppot");
            ThreadUtils.post(new SystemToastTask(context, title), true);
        } else {
            final ToastShowTask task = new ToastShowTask(context, title, duration, uri);
            ThreadUtils.post(task, true);
        }
    }
}
