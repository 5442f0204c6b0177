/*
 * Declares a method channel through which a caller invokes named methods with arguments and
 * registers a handler for incoming calls, with a Result callback that reports success, an error or
 * not implemented. Each nested stub implements one of these interfaces by throwing
 * UnsupportedOperationException from every method.
 */
package com.bytedance.methodchannel;

public interface MethodChannel2 {

    void invokeMethod(final String methodName, final Object args);

    void setMethodCallHandler(final MethodCallHandler handler);


    public interface MethodCallHandler {

        void onMethodCall(final MethodCall2 methodCall, final Result result);

    }

    public interface Result {

        void success(final Object result);

        void error(final String errorCode, final String errorMessage, final Object errorDetails);

        void notImplemented();

    }

    public class MethodCallHandlerStub implements MethodCallHandler {
        @Override
        public void onMethodCall(final MethodCall2 methodCall, final Result result) {
            throw new UnsupportedOperationException();
        }
    }

    public class ResultStub implements Result {
        @Override
        public void success(final Object result) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void error(final String errorCode, final String errorMessage, final Object errorDetails) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void notImplemented() {
            throw new UnsupportedOperationException();
        }
    }

    public class MethodChannelStub implements MethodChannel2 {

        @Override
        public void invokeMethod(final String methodName, final Object args) {
            // The message includes the method name so the failing call can be identified.
            throw new UnsupportedOperationException("call unsupported method invokeMethod with method name: " + methodName);
        }

        /**
         * This overload takes a Result but is not part of the interface, so it is reachable only
         * through a MethodChannelStub reference; it throws as well.
         */
        public void invokeMethod(final String methodName, final Object args, Result result) {
            throw new UnsupportedOperationException("call unsupported method invokeMethod with method name: " + methodName);
        }

        @Override
        public void setMethodCallHandler(final MethodCallHandler handler) {
            throw new UnsupportedOperationException("call set method call handler with method name: " + handler);
        }
    }
}
