/* Stand-in for the share SDK's host view shown in its video-share guide: built by the host for the content,
   as the video-share view is. */
package com.bytedance.ug.sdk.share.api.ui;

public interface VideoGuideView extends VideoShareView {
}
