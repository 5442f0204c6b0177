/* Stand-in for the video engine SDK (com.ss.ttvideoengine): a video's streams, read from the play API's answer {video_info: {data: {video_list: {video_1: ...}}}}. */
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoModel {
    private final List<VideoInfo> infos = new ArrayList<>();

    public VideoModel(JSONObject answer) {
        JSONObject info = answer.optJSONObject("video_info");
        JSONObject data = info == null ? null : info.optJSONObject("data");
        JSONObject list = data == null ? null : data.optJSONObject("video_list");
        if (list == null) {
            return;
        }
        for (Iterator<String> keys = list.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject stream = list.optJSONObject(key);
            if (stream != null && key.startsWith("video_")) {
                try {
                    infos.add(new VideoInfo(Integer.parseInt(key.substring(6)), stream));
                } catch (NumberFormatException ignored) {
                    // not a numbered stream
                }
            }
        }
        infos.sort((a, b) -> Integer.compare(a.index, b.index));
    }

    public List<VideoInfo> getVideoInfoList() {
        return infos;
    }

    /** The stream for a resolution: its own index, else the best one below it, else the lowest. */
    public VideoInfo getVideoInfo(Resolution resolution) {
        VideoInfo best = null;
        int wanted = resolution == null || resolution.index == 0 ? Integer.MAX_VALUE : resolution.index;
        for (VideoInfo info : infos) {
            if (info.index <= wanted) {
                best = info;
            }
        }
        return best != null || infos.isEmpty() ? best : infos.get(0);
    }

    public List<Resolution> supportedResolutions() {
        List<Resolution> out = new ArrayList<>();
        for (Resolution resolution : Resolution.values()) {
            for (VideoInfo info : infos) {
                if (info.index == resolution.index && !out.contains(resolution)) {
                    out.add(resolution);
                }
            }
        }
        return out;
    }

    public List<String> getCodecs() {
        List<String> codecs = new ArrayList<>();
        for (VideoInfo info : infos) {
            if (!codecs.contains(info.codecType)) {
                codecs.add(info.codecType);
            }
        }
        return codecs;
    }
}
