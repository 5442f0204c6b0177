package com.bytedance.lighten.core;

import java.util.HashMap;

/**
 * Values a caller attaches to a request and reads back in its listeners.
 */
public final class RequestExtras extends HashMap<String, Object> {
}
