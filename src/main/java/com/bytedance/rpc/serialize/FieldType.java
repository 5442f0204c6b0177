package com.bytedance.rpc.serialize;

/**
 * The kinds of a message field on the wire; the app's model classes only refer to the type.
 */
public enum FieldType {
}
