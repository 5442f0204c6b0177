/*
 * Reads and writes launch schemas of the v2 form. The Builder fills an entity whose defaults are
 * sslocal, microgame and current. toSchema writes the scheme and host, then version=v2, app_id and
 * version_type, then an optional scene, bdp_log as JSON, and the custom fields. parseFromSchema
 * reads back only the scheme, host, app_id, version_type and scene, and keeps the defaults where
 * nothing matches.
 */
package com.tt.xs.miniapphost.entity;

import android.net.Uri;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A launch schema of the v2 form: protocol://host?version=v2&app_id=…&version_type=…&scene=…
 * &bdp_log={…}&meta={…} plus custom fields, each a query parameter (objects as JSON).
 */
public final class MicroSchemaEntity {
    /**
     * Each constant's name is written as the URI authority and is matched against it when parsing.
     */
    public enum Host {
        MICROAPP("microapp"),
        MICROGAME("microgame");

        final String name;

        Host(String name) {
            this.name = name;
        }
    }

    /**
     * Each constant's name is the version_type query value; parsing matches it exactly, so
     * "Latest" stays CURRENT.
     */
    public enum VersionType {
        CURRENT("current"),
        LATEST("latest"),
        AUDIT("audit"),
        PREVIEW("preview"),
        LOCAL_DEV("local_dev");

        final String name;

        VersionType(String name) {
            this.name = name;
        }
    }

    private String protocol = "sslocal";
    private Host host = Host.MICROGAME;
    private String appId;
    private VersionType versionType = VersionType.CURRENT;
    private String scene;
    private Map bdpLog;
    /**
     * Map values are written as JSON objects and all other values through String.valueOf, so a
     * null value becomes the text "null".
     */
    private final Map<String, Object> customFields = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public static MicroSchemaEntity parseFromSchema(String schema) {
        Uri uri = Uri.parse(schema);
        MicroSchemaEntity entity = new MicroSchemaEntity();
        if (uri.getScheme() != null) {
            entity.protocol = uri.getScheme();
        }
        // A schema with no host matches no constant, because getHost returns null.
        for (Host host : Host.values()) {
            if (host.name.equals(uri.getHost())) {
                entity.host = host;
            }
        }
        entity.appId = uri.getQueryParameter("app_id");
        String versionType = uri.getQueryParameter("version_type");
        for (VersionType type : VersionType.values()) {
            if (type.name.equals(versionType)) {
                entity.versionType = type;
            }
        }
        entity.scene = uri.getQueryParameter("scene");
        return entity;
    }

    public String toSchema() {
        Uri.Builder builder = new Uri.Builder().scheme(protocol).authority(host.name)
                .appendQueryParameter("version", "v2")
                .appendQueryParameter("app_id", appId)
                .appendQueryParameter("version_type", versionType.name);
        if (scene != null) {
            builder.appendQueryParameter("scene", scene);
        }
        if (bdpLog != null) {
            builder.appendQueryParameter("bdp_log", new JSONObject(bdpLog).toString());
        }
        // Custom fields follow HashMap order, so their order in the schema is not fixed. A custom
        // key such as "scene" is appended a second time, not replaced.
        for (Map.Entry<String, Object> field : customFields.entrySet()) {
            Object value = field.getValue();
            builder.appendQueryParameter(field.getKey(),
                    value instanceof Map ? new JSONObject((Map) value).toString() : String.valueOf(value));
        }
        return builder.build().toString();
    }

    public static final class Builder {
        private final MicroSchemaEntity entity = new MicroSchemaEntity();

        public Builder protocol(String protocol) {
            entity.protocol = protocol;
            return this;
        }

        public Builder host(Host host) {
            entity.host = host;
            return this;
        }

        public Builder appId(String appId) {
            entity.appId = appId;
            return this;
        }

        public Builder versionType(VersionType versionType) {
            entity.versionType = versionType;
            return this;
        }

        /**
         * Null is ignored; a key given again overwrites the earlier value.
         */
        public Builder customFields(Map<String, Object> fields) {
            if (fields != null) {
                entity.customFields.putAll(fields);
            }
            return this;
        }

        public Builder bdpLog(Map bdpLog) {
            entity.bdpLog = bdpLog;
            return this;
        }

        public Builder scene(String scene) {
            entity.scene = scene;
            return this;
        }

        /**
         * Returns the same entity on every call, so builder calls made after build still change
         * it.
         */
        public MicroSchemaEntity build() {
            return entity;
        }
    }
}
