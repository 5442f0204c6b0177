package com.bytedance.lighten.core;

/**
 * The order in which queued image requests are fetched.
 */
public enum ImagePiplinePriority {
    LOW, MEDIUM, HIGH
}
