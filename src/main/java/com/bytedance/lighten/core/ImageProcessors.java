/*
 * Holds a list of post-processors for an image request and returns it through one getter.
 */
package com.bytedance.lighten.core;

import com.bytedance.lighten.core.listener.PostProcessor;

import java.util.List;

public final class ImageProcessors {
    private List<PostProcessor> processors;

    public List<PostProcessor> getProcessors() {
        return processors;
    }
}
