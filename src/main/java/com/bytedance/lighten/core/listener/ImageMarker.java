package com.bytedance.lighten.core.listener;

/**
 * Marker interface.
 * */
public interface ImageMarker {

}
