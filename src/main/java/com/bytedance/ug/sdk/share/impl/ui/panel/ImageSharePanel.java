/*
 * Shows the shared image inside the share panel. When the panel's ShareContent carries a bitmap,
 * initViews stretches the window and panel layout to full screen and inflates a preview view, and
 * refreshPreview later fills it with the result of BitmapHelper.processBitmap. Without a bitmap
 * the base layout is kept and no preview is created.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.util.BitmapHelper;
import com.dallaren.android.eb.R;

/**
 * 图片分享面板实现类
 * <p>
 * 功能：相关view初始化
 */
public final class ImageSharePanel extends SharePanelBase {

    private ImageView previewImage;

    private ShareContent shareContent;

    private Bitmap mBitmap;

    public ImageSharePanel(Activity activity) {
        super(activity);
    }

    @Override
    protected void initViews() {
        super.initViews();

        this.shareContent = panelConfig.getShareContent();
        mBitmap = shareContent.getImage();

        if (mBitmap != null) {
            //设置屏幕宽高
            if (mWindow != null) {
                mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            // The cast assumes the panel layout sits in a FrameLayout; only its height is changed,
            // and its width stays as the base class set it.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panelLayout.getLayoutParams();
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            panelLayout.setLayoutParams(params);

            ViewStub viewStub = (ViewStub) findViewById(R.id.image_preview_stub);
            View previewProxy = viewStub.inflate();
            previewImage = (ImageView) previewProxy.findViewById(R.id.image_preview);
        }
    }

    @Override
    protected void refreshPreview() {
        super.refreshPreview();
        // previewImage is assigned only under the same non-null check in initViews, so this guard
        // keeps it from being used before it exists.
        if (mBitmap != null) {

            previewImage.setImageBitmap(BitmapHelper.processBitmap(mBitmap));

        }
    }

}
