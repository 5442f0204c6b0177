/*
 * Stand-in for the lanrotec JS engine's context (engine library): runs host callbacks inside a
 * scope of the engine. See JsEngine for what the stand-in keeps.
 */
package com.lanrotec.jsbinding;

public class JsContext extends JsScopedContext {
    public interface ScopeCallback {
        void run(JsScopedContext context);
    }

    JsContext(long vm, int ctx_id) {
        super(vm, ctx_id);
    }

    public void runInScope(ScopeCallback callback) {
        callback.run(this);
    }
}
