/*
 * Shows a centered, full-width confirmation dialog for sharing images. initData stores the share
 * content's token info, the image URI list and a callback. onCreate later fills the title,
 * description and tips from that token info and tints the confirm button from ShareFeatureSwitch
 * settings. initData must run before the first show, because onCreate reads the stored fields only
 * once, when the views are built. Confirming hands the stored URI list to the callback without
 * closing the dialog, and each call to dismiss, including from the close icon, reports onDismiss
 * to the same callback.
 */
package com.bytedance.ug.sdk.share.impl.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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
import com.bytedance.ug.sdk.share.api.ui.IImageShareDialog;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;
import com.bytedance.ug.sdk.share.impl.ui.panel.BaseShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.util.UIUtils;
import com.dallaren.android.eb.R;

import java.util.ArrayList;

public final class ImageShareDialog extends BaseShareDialog implements IImageShareDialog {
    /**
     * Receives both the confirm click and the dismiss notice; when it is null, both are skipped.
     */
    IImageShareDialog.Callback listener;
    ArrayList<Uri> imageUris;

    private TokenShareInfo mTokenShareInfo;
    private TextView titleView;
    private ImageView closeButton;
    private TextView descriptionView;
    private Button confirmButton;
    private TextView tipsView;

    public ImageShareDialog(Activity activity) {
        super(activity, R.style.u_);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.j8);
        Window window = getWindow();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the screen
        // width and sizes to its content.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.CENTER);

        titleView = findViewById(R.id.title);
        closeButton = findViewById(R.id.gl);
        descriptionView = findViewById(R.id.a73);
        confirmButton = findViewById(R.id.a6z);
        tipsView = findViewById(R.id.a6l);

        // Without token info, or for any empty field, the text defined in the layout stays in
        // place.
        if (mTokenShareInfo != null) {
            if (!TextUtils.isEmpty(mTokenShareInfo.getTitle())) {
                titleView.setText(mTokenShareInfo.getTitle());
            }

            if (!TextUtils.isEmpty(mTokenShareInfo.getDescription())) {
                descriptionView.setText(mTokenShareInfo.getDescription());
                descriptionView.setLineSpacing(0.0F, 1.1F);
            }

            if (TextUtils.isEmpty(mTokenShareInfo.getTips())) {
                // INVISIBLE rather than GONE keeps the tips row's space, so the dialog height does
                // not change when tips are absent.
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
                    // Passes the same list reference that initData stored; the dialog stays open
                    // until the callback or the close icon dismisses it.
                    listener.onClick(true, imageUris);
                }
            }
        });

        int dialogColor = ShareFeatureSwitch.manager.getButtonBackgroundColor();
        // The cast requires the button background in the layout to be a GradientDrawable; any
        // other drawable type throws ClassCastException here.
        GradientDrawable bgDrawable = (GradientDrawable) confirmButton.getBackground();
        bgDrawable.setColor(dialogColor);

        int positiveButtonTextColor = ShareFeatureSwitch.manager.getButtonTextColor();
        confirmButton.setTextColor(positiveButtonTextColor);
    }


    @Override
    public void initData(ShareContent shareContent, ArrayList<Uri> imageUris, IImageShareDialog.Callback listener) {
        if (shareContent != null) {
            mTokenShareInfo = shareContent.getTokenShareInfo();
        }
        this.listener = listener;
        this.imageUris = imageUris;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

}
