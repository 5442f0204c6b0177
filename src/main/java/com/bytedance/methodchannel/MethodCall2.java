/*
 * Declares a named method call carrying arguments, plus a stub implementation whose every method,
 * including the extra argument and hasArgument helpers, throws UnsupportedOperationException.
 */
package com.bytedance.methodchannel;

public interface MethodCall2 {

    String name();

    Object arguments();

    public class MethodCallStub implements MethodCall2 {
        @Override
        public String name() {
            throw new UnsupportedOperationException();
        }

        public <T> T argument(String key) {
            throw new UnsupportedOperationException();
        }

        public boolean hasArgument(String key) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object arguments() {
            throw new UnsupportedOperationException();
        }
    }

}
