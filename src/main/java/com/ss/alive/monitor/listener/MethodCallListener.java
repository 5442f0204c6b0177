package com.ss.alive.monitor.listener;

/**
 * Invoked before the proxied method runs; args is null for methods without parameters.
 */
public interface MethodCallListener {
    /**
     * 方法触发
     * @param methodName: 方法名
     * @param args: 方法参数值
     */
    void onMethodCall(String methodName, Object[] args);
}
