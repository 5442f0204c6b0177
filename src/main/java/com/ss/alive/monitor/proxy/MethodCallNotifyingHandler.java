/*
 * A dynamic-proxy handler that passes each method's name and arguments to the listener, when one
 * is set, and then forwards the call to the target and returns its result.
 */
package com.ss.alive.monitor.proxy;

import com.ss.alive.monitor.listener.MethodCallListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodCallNotifyingHandler implements InvocationHandler {
    // the object being proxied
    private Object 		    target;

    // listener objects will be sent onMethodCall invocation 
	private MethodCallListener   listener;

    public MethodCallNotifyingHandler(Object 		    target,
                                    MethodCallListener  listener) {
        this.target      = target;
        this.listener    = listener;
    }
    
	@Override
	public Object invoke(Object 	proxy, 
						 Method 	method, 
						 Object[] 	args) throws Throwable {
	    if (listener != null) {
	        listener.onMethodCall(method.getName(), args);
	    }
		// Reflection wraps anything the target throws in InvocationTargetException; unwrapping
		// rethrows the target's own exception to the proxy's caller.
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
