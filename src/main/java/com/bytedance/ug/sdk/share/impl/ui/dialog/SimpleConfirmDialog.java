/*
 * Shows a centered confirmation dialog built from a ShareContent's token info, reusing the image
 * share dialog's layout and view ids but reporting only a boolean on confirm. initData saves the
 * token info and the callback. onCreate runs on the first show, fills the title, description and
 * tips, and styles the confirm button from ShareFeatureSwitch, so data set later does not reach
 * the views. The close icon and any other call to dismiss notify onDismiss after closing.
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
import com.bytedance.ug.sdk.share.api.entity.TokenShareInfo;
import com.bytedance.ug.sdk.share.api.ui.ISimpleConfirmDialog;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;
import com.bytedance.ug.sdk.share.impl.ui.panel.BaseShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.util.UIUtils;
import com.dallaren.android.eb.R;

public final class SimpleConfirmDialog extends BaseShareDialog implements ISimpleConfirmDialog {
    @Override
    public void dismiss() {
        super.dismiss();
        // Fires for the close icon and for any other dismiss call alike; a null callback is
        // skipped.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    ISimpleConfirmDialog.Callback listener;

    private TokenShareInfo mTokenShareInfo;
    private TextView titleView;
    private ImageView closeButton;
    private TextView descriptionView;
    private Button confirmButton;
    private TextView tipsView;

    public SimpleConfirmDialog(Activity activity) {
        super(activity, R.style.u_);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.j8);
        Window window = getWindow();
        window.setLayout(-1, -2);
        window.setGravity(Gravity.CENTER);

        titleView = findViewById(R.id.title);
        closeButton = findViewById(R.id.gl);
        descriptionView = findViewById(R.id.a73);
        confirmButton = findViewById(R.id.a6z);
        tipsView = findViewById(R.id.a6l);

        // A null token info, for example when initData got a null ShareContent or was never
        // called, leaves all three texts as defined in the layout.
        if (mTokenShareInfo != null) {
            if (!TextUtils.isEmpty(mTokenShareInfo.getTitle())) {
                titleView.setText(mTokenShareInfo.getTitle());
            }

            if (!TextUtils.isEmpty(mTokenShareInfo.getDescription())) {
                descriptionView.setText(mTokenShareInfo.getDescription());
                // The 1.1 multiplier adds ten percent line spacing, and only when a description is
                // present.
                descriptionView.setLineSpacing(0.0F, 1.1F);
            }

            if (TextUtils.isEmpty(mTokenShareInfo.getTips())) {
                // INVISIBLE keeps the empty tips row's space in the layout instead of collapsing
                // it.
                UIUtils.setViewVisibility(tipsView, View.INVISIBLE);
            } else {
                tipsView.setText(mTokenShareInfo.getTips());
            }

        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置确认按钮点击监听
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The dialog is not closed here; the callback must dismiss it if needed.
                    listener.onClick(true);
                }
            }
        });

        int dialogColor = ShareFeatureSwitch.manager.getButtonBackgroundColor();
        GradientDrawable bgDrawable = (GradientDrawable) confirmButton.getBackground();
        bgDrawable.setColor(dialogColor);

        int positiveButtonTextColor = ShareFeatureSwitch.manager.getButtonTextColor();
        confirmButton.setTextColor(positiveButtonTextColor);
    }

    @Override
    public void initData(ShareContent shareContent, ISimpleConfirmDialog.Callback listener) {
        // A null ShareContent keeps whatever token info was stored before.
        if (shareContent != null) {
            mTokenShareInfo = shareContent.getTokenShareInfo();
        }
        this.listener = listener;
    }
}
