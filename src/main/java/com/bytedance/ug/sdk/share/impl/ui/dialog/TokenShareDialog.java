/*
 * Shows a centered share dialog with an image and token texts. When the dialog is first shown,
 * onCreate reads the stored bitmap and picks one of two image views by the bitmap's shape. Tall
 * images go into a scroll view as a prepared poster, optionally shifted up by a configured offset,
 * and others go into a small image view. onCreate then sets the title and tips from the token info
 * and colors the confirm button from ShareFeatureSwitch; the close icon dismisses the dialog.
 */
package com.bytedance.ug.sdk.share.impl.ui.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.ug.sdk.share.api.entity.TokenShareInfo;
import com.bytedance.ug.sdk.share.api.ui.ITokenShareDialog;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;
import com.bytedance.ug.sdk.share.impl.ui.panel.BaseShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.util.UIUtils;
import com.bytedance.ug.sdk.share.impl.util.BitmapHelper;
import com.dallaren.android.eb.R;

public final class TokenShareDialog extends BaseShareDialog implements ITokenShareDialog {
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    ITokenShareDialog.Callback callback;
    private Bitmap bitmap;
    private TokenShareInfo mTokenShareInfo;

    private ScrollView scrollView;
    private ImageView posterView;
    private ImageView smallImageView;

    private ImageView closeButton;
    private TextView mTitleView;
    private TextView tipsView;
    private Button confirmButton;

    public TokenShareDialog(Activity activity) {
        super(activity, R.style.u_);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.j4);
        Window window = getWindow();
        // MATCH_PARENT width and WRAP_CONTENT height, centered.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.CENTER);

        closeButton = findViewById(R.id.gl);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton = findViewById(R.id.a70);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The callback is read here but not invoked.
                    ITokenShareDialog.Callback currentCallback = callback;
                }
            }
        });

        smallImageView = findViewById(R.id.a74);
        scrollView = findViewById(R.id.a75);
        posterView = findViewById(R.id.a76);

        // With no bitmap, neither image view's visibility is changed, so both keep their layout
        // defaults.
        if (bitmap != null) {
            float bitmapHeight = bitmap.getHeight();
            float bitmapWidth = bitmap.getWidth();

            // Cross-multiplied form of height/width > 1.5 × 274/220, about 1.87, when dip2Px
            // scales both values by the same factor. A 1000×2000 bitmap (ratio 2.0) takes the
            // scroll path, and a 1000×1500 one (ratio 1.5) takes the small image path. Multiplying
            // instead of dividing avoids a division by the width.
            boolean isLongImage = bitmapHeight * UIUtils.dip2Px(getContext(), 220.0f) > bitmapWidth * 1.5f * UIUtils.dip2Px(getContext(), 274.0f);

            if (isLongImage) {
                scrollView.setVisibility(View.VISIBLE);
                // The scroll path shows the BitmapHelper-prepared bitmap, while the small path
                // below shows the original bitmap unchanged.
                posterView.setImageBitmap(BitmapHelper.prepareBitmap(bitmap));
                if (ShareFeatureSwitch.manager.getImageScrollOffset() != 0)
                    posterView.setTranslationY(-ShareFeatureSwitch.manager.getImageScrollOffset());
                smallImageView.setVisibility(View.GONE);
            } else {
                smallImageView.setVisibility(View.VISIBLE);
                smallImageView.setImageBitmap(bitmap);
                scrollView.setVisibility(View.GONE);
            }
        }

        mTitleView =  findViewById(R.id.title);
        tipsView =  findViewById(R.id.a73);
        if (mTokenShareInfo != null) {
            String title = mTokenShareInfo.getTitle();
            if (!TextUtils.isEmpty(title)) {
                mTitleView.setText(title);
            }

            String tips = mTokenShareInfo.getTips();
            if (!TextUtils.isEmpty(tips)) {
                tipsView.setText(tips);
            } else {
                // GONE collapses the tips row entirely when tips are empty; a null token info
                // leaves both texts as they are in the layout.
                tipsView.setVisibility(View.GONE);
            }
        }

        int dialogColor = ShareFeatureSwitch.manager.getButtonBackgroundColor();
        // The layout must give the confirm button a GradientDrawable background, otherwise the
        // cast throws ClassCastException.
        GradientDrawable bgDrawable = (GradientDrawable) confirmButton.getBackground();
        bgDrawable.setColor(dialogColor);


        int positiveButtonTextColor = ShareFeatureSwitch.manager.getButtonTextColor();
        confirmButton.setTextColor(positiveButtonTextColor);
    }



}
