/*
 * Stand-in for the Gecko offline-resource SDK: the data of a check's answer, the packages offered
 * by access key and the server's universal strategies.
 */
package com.bytedance.geckox.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class ComponentModel {
    @SerializedName("packages")
    private Map<String, List<UpdatePackage>> packages;
    @SerializedName("universal_strategies")
    private JsonElement universalStrategies;

    public Map<String, List<UpdatePackage>> getPackages() {
        return packages;
    }

    public JsonElement getUniversalStrategies() {
        return universalStrategies;
    }
}
