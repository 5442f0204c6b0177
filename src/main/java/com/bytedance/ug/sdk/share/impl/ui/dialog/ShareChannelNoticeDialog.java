/*
 * Shows a centered notice about a share channel, using the same layout and view ids as the channel
 * confirmation dialog but its own title, tips and button strings. initData resolves the channel
 * name from the ShareContent and formats it into the tips text. onCreate runs when the dialog is
 * first shown and puts each non-empty string into its view, so initData must come first.
 * Confirming reports onClick(true) and leaves the dialog open; dismiss closes it and then reports
 * onDismiss.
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
import com.bytedance.ug.sdk.share.api.ui.IShareChannelNoticeDialog;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;
import com.bytedance.ug.sdk.share.impl.ui.panel.BaseShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.util.BaseClickListener;
import com.dallaren.android.eb.R;

public final class ShareChannelNoticeDialog extends BaseShareDialog implements IShareChannelNoticeDialog {
    IShareChannelNoticeDialog.Callback listener;

    private String mTitle;
    private String mTips;
    private String confirmText;

    private TextView titleView;
    private TextView tipsView;

    private ImageView closeButton;
    private Button confirmButton;

    public ShareChannelNoticeDialog(Activity activity) {
        super(activity, R.style.u_);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.j_);

        Window window = getWindow();
        // Full width (MATCH_PARENT) and content height (WRAP_CONTENT), centered on screen.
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

        confirmButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    listener.onClick(true);
                }
            }
        });

        titleView = findViewById(R.id.a2u);
        if (!TextUtils.isEmpty(mTitle)) {
            titleView.setText(mTitle);
        }

        tipsView = findViewById(R.id.a2q);
        if (!TextUtils.isEmpty(mTips)) {
            tipsView.setText(mTips);
        }

        // Skipped when empty, so the label defined in the layout stays.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        int dialogColor = ShareFeatureSwitch.manager.getButtonBackgroundColor();
        // Requires a GradientDrawable background on the button; setColor recolors that drawable to
        // the configured button color.
        GradientDrawable bgDrawable = (GradientDrawable) confirmButton.getBackground();
        bgDrawable.setColor(dialogColor);

        int positiveButtonTextColor = ShareFeatureSwitch.manager.getButtonTextColor();
        confirmButton.setTextColor(positiveButtonTextColor);
    }

    @Override
    public void initData(ShareContent shareContent, IShareChannelNoticeDialog.Callback listener) {
        mTitle = activity.getString(R.string.rt);
        // Throws NullPointerException if shareContent is null, since it is read with no check.
        String shareChannel = com.bytedance.ug.sdk.share.api.panel.ShareChannelType.getShareChannel(shareContent.getShareChanelType());
        // The channel name is passed twice, so the format string can place it at two positions;
        // unlike the tips, the confirm text is a fixed resource with no channel inserted.
        mTips = String.format(activity.getString(R.string.rs), shareChannel, shareChannel);
        confirmText = activity.getString(R.string.ro);
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

}
