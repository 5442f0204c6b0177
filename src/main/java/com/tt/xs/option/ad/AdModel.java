package com.tt.xs.option.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad slot the meta lists for the app: its type and id.
 */
public final class AdModel {
    public String type;
    public String id;

    public static AdModel fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        AdModel model = new AdModel();
        model.type = object.optString("ad_type");
        model.id = object.optString("ad_id");
        return model;
    }
}
