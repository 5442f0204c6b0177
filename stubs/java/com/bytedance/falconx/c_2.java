/*
 * Stand-in for the Falcon X web-offline SDK (com.bytedance.falconx): c_2 is a web-offline client.
 * A request whose URL matches one of the configured prefixes is answered from the Gecko package
 * files: the URL's rest after the prefix is <channel>/<file>, and the file is looked up in the
 * active version of that channel under each resource folder (<root>/<access key>/<channel>/
 * <version>/res). Anything else, or a file that is not there, gets null: the page loads it from the
 * network.
 */
package com.bytedance.falconx;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.geckox.utils.l;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class c_2 {
    private final d config;
    private volatile boolean enabled;
    private volatile boolean released;

    public c_2(d config) {
        this.config = config;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void release() {
        released = true;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (!enabled || released || url == null) {
            return null;
        }
        for (Pattern pattern : config.patterns) {
            Matcher matcher = pattern.matcher(url);
            if (!matcher.find()) {
                continue;
            }
            String rest = url.substring(matcher.end()).replaceFirst("^/+", "");
            int slash = rest.indexOf('/');
            if (slash <= 0) {
                return null;
            }
            String channel = rest.substring(0, slash);
            String path = Uri.parse(rest.substring(slash + 1)).getPath();
            for (Uri dir : config.cacheDirs) {
                File file = find(new File(dir.getPath()), channel, path);
                if (file != null) {
                    return respond(file);
                }
            }
            return null;
        }
        return null;
    }

    private File find(File root, String channel, String path) {
        String res = l.a(root, config.accessKey, channel);
        if (res == null || path == null) {
            return null;
        }
        File file = new File(res, path);
        try {
            // a path that climbs out of the package ("..") is not served
            if (!file.getCanonicalPath().startsWith(new File(res).getCanonicalPath() + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.isFile() ? file : null;
    }

    private WebResourceResponse respond(File file) {
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Map<String, String> headers = new HashMap<>();
            headers.put("Access-Control-Allow-Origin", "*");
            return new WebResourceResponse(mime == null ? "application/octet-stream" : mime,
                    "UTF-8", 200, "OK", headers, new FileInputStream(file));
        } catch (Exception e) {
            return null;
        }
    }
}
