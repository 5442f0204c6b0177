/*
 * Creates interceptor instances from their classes; the default calls the no-argument constructor
 * and wraps any failure in a RuntimeException.
 */
package com.bytedance.pipeline;

public interface InstanceProvider {

    <T> T create(Class<T> clazz);

    final class DefaultInstanceProvider implements InstanceProvider {

        @Override
        public <T> T create(Class<T> clazz) {
            try {
                return clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    }
}
