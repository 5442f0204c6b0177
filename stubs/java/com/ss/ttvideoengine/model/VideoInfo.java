/* Stand-in for the video engine SDK (com.ss.ttvideoengine): one stream of a video ("video_<n>" in the play API's video_list). */
package com.ss.ttvideoengine.model;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class VideoInfo {
    public final int index;
    public final String mainUrl;
    public final String definition;
    public final String codecType;
    public final int width;
    public final int height;
    public final long size;

    /** main_url comes Base64-encoded, as the app's own parser of the play API reads it. */
    public VideoInfo(int index, JSONObject json) {
        this.index = index;
        String url = json.optString("main_url", "");
        String decoded;
        try {
            decoded = new String(Base64.decode(url, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            decoded = url;
        }
        this.mainUrl = decoded.contains("://") || decoded.startsWith("/") ? decoded : url;
        this.definition = json.optString("definition", "");
        this.codecType = json.optString("codec_type", "h264");
        this.width = json.optInt("vwidth");
        this.height = json.optInt("vheight");
        this.size = json.optLong("size");
    }
}
