/* Stand-in for the push SDK: a push message's body: its rule id, title, text, the link it opens and the app's extra data. */
package com.bytedance.push;

import org.json.JSONObject;

public final class PushBody {
    public long id;
    public String title;
    public String text;
    /** The link the message opens. */
    public String aGC;
    public String extra;
    /** The message as it came. */
    public final JSONObject rawData;

    public PushBody(JSONObject json) {
        rawData = json;
        id = json.optLong("id");
        title = json.optString("title");
        text = json.optString("text");
        aGC = json.optString("open_url");
        extra = json.optString("extra", null);
    }
}
