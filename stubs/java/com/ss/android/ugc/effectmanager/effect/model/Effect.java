/*
 * Stand-in for the effect platform SDK's effect model (the SDK is not served by any registry): an
 * effect as the platform's list answers it (id, name, icon, the file to download), and the folder
 * it is stored in once downloaded.
 */
package com.ss.android.ugc.effectmanager.effect.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.effectmanager.common.model.UrlModel;

public class Effect {
    @SerializedName("effect_id")
    public String effectId;
    public String name;
    public UrlModel icon_url;
    public UrlModel file_url;
    /** Where the effect's file is stored, once the manager has downloaded it. */
    public String unzipPath;
}
