package com.ss.alive.monitor.proxy;

import com.ss.alive.monitor.listener.MethodCallListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the listener before each call is forwarded to target, including equals, hashCode and
 * toString made on the proxy.
 */
public final class MethodCallLoggingHandler implements InvocationHandler {

    // the object being proxied
    private Object 		target;

    // listener objects will be sent onMethodCall invocations
    private MethodCallListener   listener;

    
    public MethodCallLoggingHandler(Object 		    target,
                                    MethodCallListener  listener) {
        this.target      = target;
        this.listener    = listener;
    }

    @Override
    public Object invoke(Object 	proxy, 
                         Method 	method, 
                         Object[] 	args) throws Throwable {
        // notify listener that the method is about to invoke on target.
        if (listener != null) {
            listener.onMethodCall(method.getName(), args);
        }
        // Exceptions from target are rethrown as thrown by target; a listener exception
        // stops the call before it reaches target.
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }

    }
}
