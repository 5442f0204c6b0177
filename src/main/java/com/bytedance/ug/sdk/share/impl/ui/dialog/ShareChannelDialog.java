/*
 * Shows a centered confirmation dialog naming the share channel chosen in a ShareContent. initData
 * builds the title, tips and confirm text from string resources and formats the channel name into
 * the tips and the button text. onCreate copies each non-empty string into the layout's views.
 * initData has to run before the first show, since onCreate reads the strings only once. The
 * confirm button reports onClick(true) to the callback without closing the dialog; the close icon
 * goes through dismiss, which notifies onDismiss afterwards.
 */
package com.bytedance.ug.sdk.share.impl.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.ui.IShareChannelDialog;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;
import com.bytedance.ug.sdk.share.impl.ui.panel.BaseShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.util.BaseClickListener;
import com.dallaren.android.eb.R;

public final class ShareChannelDialog extends BaseShareDialog implements IShareChannelDialog {
    IShareChannelDialog.Callback listener;

    private String mTitle;
    private String mTips;
    private String confirmText;

    private TextView titleView;
    private TextView tipsView;

    private ImageView closeButton;
    private Button confirmButton;

    public ShareChannelDialog(Activity activity) {
        super(activity, R.style.u_);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.j_);
        Window window = getWindow();
        // -1 by -2 is MATCH_PARENT by WRAP_CONTENT: full width, and the height of the content.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.CENTER);

        closeButton = findViewById(R.id.a2p);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton = findViewById(R.id.h4);
        // Click handling runs through BaseClickListener's doClick; the callback decides whether to
        // close the dialog.
        confirmButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    listener.onClick(true);
                }
            }
        });

        titleView = findViewById(R.id.a2u);
        if (!TextUtils.isEmpty(mTitle))
            titleView.setText(mTitle);
        tipsView = findViewById(R.id.a2q);
        if (!TextUtils.isEmpty(mTips))
            tipsView.setText(mTips);

        // An empty string leaves the button label defined in the layout.
        if (!TextUtils.isEmpty(confirmText)) confirmButton.setText(confirmText);

        int dialogColor = ShareFeatureSwitch.manager.getButtonBackgroundColor();
        GradientDrawable bgDrawable = (GradientDrawable) confirmButton.getBackground();
        bgDrawable.setColor(dialogColor);

        int positiveButtonTextColor = ShareFeatureSwitch.manager.getButtonTextColor();
        confirmButton.setTextColor(positiveButtonTextColor);
    }


    /**
     * 通过ShareContent改变默认的显示
     * @param shareContent The shareContent
     * @param listener 点击事件回调
     */
    @Override
    public void initData(ShareContent shareContent, IShareChannelDialog.Callback listener) {
        mTitle = activity.getString(R.string.rr);
        // shareContent is dereferenced without a check, so it must not be null; its channel type
        // is turned into the display name inserted into both formatted strings.
        String shareChannel = com.bytedance.ug.sdk.share.api.panel.ShareChannelType.getShareChannel(shareContent.getShareChanelType());
        mTips = String.format(activity.getString(R.string.rq), shareChannel);
        confirmText = String.format(activity.getString(R.string.rp), shareChannel);
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, so the window is already closed when the callback is told; a
        // null callback is skipped.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
