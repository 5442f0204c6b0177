/*
 * Stand-in for the lanrotec JS engine's scoped context (engine library): the handle through which
 * the host creates objects, reads the global object, pushes call arguments and evaluates scripts.
 * See JsEngine for what the stand-in keeps.
 */
package com.lanrotec.jsbinding;

public class JsScopedContext {
    final long vm;
    final int id;

    JsScopedContext(long vm, int ctx_id) {
        this.vm = vm;
        this.id = ctx_id;
    }

    public JsObject global() {
        return new JsObject(vm, id, 0);
    }

    public JsObject createObject() {
        return new JsObject(vm, id, JsEngine.of(vm).newObject());
    }

    public void push(String value) {
        JsEngine.of(vm).stack.push(value == null ? JsObject.NULL : value);
    }

    public void push(int value) {
        JsEngine.of(vm).stack.push(value);
    }

    public void push(boolean value) {
        JsEngine.of(vm).stack.push(value);
    }

    public void push(double value) {
        JsEngine.of(vm).stack.push(value);
    }

    public void push(JsObject value) {
        JsEngine.of(vm).stack.push(value == null ? JsObject.NULL : value);
    }

    /** Records the script; no script runs on this host. */
    public void eval(String script, String path) {
        JsEngine.of(vm).evaluated(script);
    }
}
