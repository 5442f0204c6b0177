package com.bytedance.lighten.core.model;

import com.bytedance.lighten.core.ImageRequestBuilder2;

/**
 * Transformer is used to transform a model to url
 */
public interface Transformer<F, T> {

    /**
     * Converts a model of type F into a T, given the builder of the request being made.
     */
    T transform(F model, ImageRequestBuilder2 builder);

    abstract class Factory {

        /**
         * Returns null unless a subclass overrides it, so the result may be null.
         */
        public Transformer<Object, UrlModel> getTransformer() {
            return null;
        }

    }
}
