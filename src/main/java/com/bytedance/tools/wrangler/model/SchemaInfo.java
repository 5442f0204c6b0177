/*
 * Wraps a required schema string with an optional description, and compares and hashes instances
 * by the schema alone.
 */
package com.bytedance.tools.wrangler.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SchemaInfo implements Serializable {
    @SerializedName("mSchema")
    private String mSchema;

    @SerializedName("mDesc")
    private String mDesc;

    public SchemaInfo(String schema) {
        this(schema, null);
    }

    /**
     * Rejects a null schema after assigning the fields; desc may be null.
     */
    public SchemaInfo(String schema, String desc) {
        this.mSchema = schema;
        this.mDesc = desc;
        if (mSchema == null) {
            throw new IllegalArgumentException("Schema can't be null");
        }
    }

    public String getSchema() {
        return mSchema;
    }

    public String getDesc() {
        return mDesc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SchemaInfo that = (SchemaInfo) o;
        // Two instances with the same schema but different descriptions are equal.
        return java.util.Objects.equals(mSchema, that.mSchema);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(mSchema);
    }
}
