/*
 * Stand-in for the video-editing SDK's canvas filter parameters (VESDK): the background behind the
 * video, a solid colour or an image file.
 */
package com.ss.android.vesdk.filterparam;

public class VECanvasFilterParam {
    public enum SourceType {
        COLOR, IMAGE
    }

    public int sourceType = SourceType.COLOR.ordinal();
    public int color;
    public String imagePath;
}
