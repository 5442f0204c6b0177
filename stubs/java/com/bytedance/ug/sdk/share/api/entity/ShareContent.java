/* Stand-in for the share SDK's share content: what is shared, to which channel, and the panel it came from. */
package com.bytedance.ug.sdk.share.api.entity;

import android.graphics.Bitmap;

import com.bytedance.ug.sdk.share.api.callback.PermissionListener;
import com.bytedance.ug.sdk.share.api.callback.ShareTextProvider;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.api.ui.DownloadProgressDialog;
import com.bytedance.ug.sdk.share.api.ui.ShareProgressView;
import com.bytedance.ug.sdk.share.api.ui.VideoGuideView;
import com.bytedance.ug.sdk.share.api.ui.VideoShareView;

/**
 * Holds one share's content and settings: the Builder fills a single instance and build returns
 * that same object, so Builder calls made after build change content already handed out. clone is
 * shallow, so a copy shares the Bitmap, views, callbacks and TokenShareInfo with the original.
 * After build, only the channel, title, text, target and image URLs, token, ids and from have
 * setters. No setter here fills downloadProgressDialog, videoShareDialog or videoGuideDialog, so
 * their getters return null.
 */
public class ShareContent implements Cloneable {
    private ShareStrategy shareStrategy;
    private ShareContentType contentType;
    private ShareChannelType shareChannelType;
    private String title;
    private String text;
    private String targetUrl;
    private String imageUrl;
    private Bitmap image;
    private String shareToken;
    private String shareId;
    private String panelId;
    private String resourceId;
    private String from;
    private ShareProgressView shareProgressView;
    private PermissionListener eventCallback;
    private ShareTextProvider textProvider;
    private String videoUrl;
    private String videoName;
    private String fileUrl;
    private String fileName;
    private VideoDialogCallback videoDialogCallback;
    private DownloadProgressDialog downloadProgressDialog;
    private VideoShareView videoShareDialog;
    private VideoGuideView videoGuideDialog;
    private TokenShareInfo tokenShareInfo;

    /** The host's say on a shared video: skip the download confirmation, or share without the dialog. */
    public interface VideoDialogCallback {
        boolean shouldSkipDialog();

        boolean isDirectShare();
    }

    public ShareStrategy getShareStrategy() {
        return shareStrategy;
    }

    public ShareContentType getShareContentType() {
        return contentType;
    }

    /** The SDK's own spelling. */
    public ShareChannelType getShareChanelType() {
        return shareChannelType;
    }

    public void setShareChannelType(ShareChannelType shareChannelType) {
        this.shareChannelType = shareChannelType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getShareToken() {
        return shareToken;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getPanelId() {
        return panelId;
    }

    public void setPanelId(String panelId) {
        this.panelId = panelId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public ShareProgressView getShareProgressView() {
        return shareProgressView;
    }

    public PermissionListener getEventCallback() {
        return eventCallback;
    }

    public ShareTextProvider getShareTextProvider() {
        return textProvider;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public VideoDialogCallback getVideoDialogCallback() {
        return videoDialogCallback;
    }

    public DownloadProgressDialog getDownloadProgressDialog() {
        return downloadProgressDialog;
    }

    public VideoShareView getVideoShareDialog() {
        return videoShareDialog;
    }

    public VideoGuideView getVideoGuideDialog() {
        return videoGuideDialog;
    }

    public TokenShareInfo getTokenShareInfo() {
        return tokenShareInfo;
    }

    @Override
    public ShareContent clone() {
        try {
            return (ShareContent) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static final class Builder {
        private final ShareContent content = new ShareContent();

        public Builder setShareStrategy(ShareStrategy strategy) {
            content.shareStrategy = strategy;
            return this;
        }

        public Builder setShareContentType(ShareContentType type) {
            content.contentType = type;
            return this;
        }

        public Builder setShareChannelType(ShareChannelType type) {
            content.shareChannelType = type;
            return this;
        }

        public Builder setTitle(String title) {
            content.title = title;
            return this;
        }

        public Builder setText(String text) {
            content.text = text;
            return this;
        }

        public Builder setTargetUrl(String targetUrl) {
            content.targetUrl = targetUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            content.imageUrl = imageUrl;
            return this;
        }

        public Builder setImage(Bitmap image) {
            content.image = image;
            return this;
        }

        public Builder setShareProgressView(ShareProgressView view) {
            content.shareProgressView = view;
            return this;
        }

        public Builder setEventCallBack(PermissionListener callback) {
            content.eventCallback = callback;
            return this;
        }

        public Builder setShareTextProvider(ShareTextProvider provider) {
            content.textProvider = provider;
            return this;
        }

        public Builder setVideoUrl(String videoUrl, String videoName) {
            content.videoUrl = videoUrl;
            content.videoName = videoName;
            return this;
        }

        public Builder setFileUrl(String fileUrl, String fileName) {
            content.fileUrl = fileUrl;
            content.fileName = fileName;
            return this;
        }

        public Builder setVideoDialogCallback(VideoDialogCallback callback) {
            content.videoDialogCallback = callback;
            return this;
        }

        public Builder setTokenShareInfo(TokenShareInfo info) {
            content.tokenShareInfo = info;
            return this;
        }

        public ShareContent build() {
            return content;
        }
    }
}
