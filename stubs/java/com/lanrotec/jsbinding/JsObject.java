/*
 * Stand-in for the lanrotec JS engine's object handle (engine library): properties set by the
 * host are kept in the engine; a method call takes its arguments from the pushed values and is
 * recorded. See JsEngine.
 */
package com.lanrotec.jsbinding;

import java.util.Map;

public class JsObject {
    static final Object NULL = new Object();

    final long vm;
    final int ctx_id;
    final int id;

    JsObject(long vm, int ctx_id, int id) {
        this.vm = vm;
        this.ctx_id = ctx_id;
        this.id = id;
    }

    private Map<String, Object> properties() {
        JsEngine engine = JsEngine.of(vm);
        return engine.objects.computeIfAbsent(id, k -> new java.util.concurrent.ConcurrentHashMap<>());
    }

    public void set(String key, Object value) {
        properties().put(key, value == null ? NULL : value);
    }

    public void set(String key, boolean value) {
        properties().put(key, value);
    }

    public void set(String key, int value) {
        properties().put(key, value);
    }

    public void set(String key, double value) {
        properties().put(key, value);
    }

    public Object get(String key) {
        Object value = properties().get(key);
        return value == NULL ? null : value;
    }

    /** Takes argc pushed values, first pushed first, as the arguments and records the call. */
    public void callMethod(String name, int argc) {
        JsEngine engine = JsEngine.of(vm);
        java.util.LinkedList<Object> call = new java.util.LinkedList<>();
        for (int i = 0; i < argc && !engine.stack.isEmpty(); i++) {
            Object arg = engine.stack.pop();
            call.addFirst(arg == NULL ? null : arg);
        }
        call.addFirst(name);
        engine.called(call);
    }
}
