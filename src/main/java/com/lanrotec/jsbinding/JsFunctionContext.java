/*
 * Gives Java code that handles a JS call typed access to its arguments by index and a way to set
 * its return value, all through static JsEngine calls keyed by the native info handle. Each
 * returns overload pushes one value and then calls JsEngine.returns(info), so the push always
 * comes first.
 */
package com.lanrotec.jsbinding;

public class JsFunctionContext extends JsScopedContext {
    final long info;

    public final int length;

    JsFunctionContext(long vm, int ctx_id, long info, int length) {
        super(vm, ctx_id);
        this.info = info;
        this.length = length;
    }

    public final boolean getBoolean(int i) {
        return JsEngine.getBooleanParam(info, i);
    }

    public final int getInt(int i) {
        return JsEngine.getIntParam(info, i);
    }

    public final double getNumber(int i) {
        return JsEngine.getNumberParam(info, i);
    }

    public final String getString(int i) {
        return JsEngine.getStringParam(info, i);
    }

    public final JsObject getObject(int i) {
        // Uses the inherited context id together with info to look up the argument.
        int objectId = JsEngine.getObjectParam(info, id, i);
        // An object id of -1 from the engine maps to null; otherwise the JsObject shares this
        // context's vm and id.
        return objectId == -1 ? null : new JsObject(vm, id, objectId);
    }

    public final void returns(boolean val) {
        JsEngine.pushBoolean(val);
        JsEngine.returns(info);
    }

    public final void returns(int val) {
        JsEngine.pushInt(val);
        JsEngine.returns(info);
    }

    public final void returns(double val) {
        JsEngine.pushDouble(val);
        JsEngine.returns(info);
    }

    public final void returns(String val) {
        // A null string, like a null object below, is returned to script as JS null instead of
        // being pushed as a value.
        if (val == null) {
            JsEngine.pushNull();
        } else {
            JsEngine.pushString(val);
        }
        JsEngine.returns(info);
    }

    public final void returns(JsObject object) {
        if (object == null) {
            JsEngine.pushNull();
        } else {
            JsEngine.pushObject(object.ctx_id, object.id);
        }
        JsEngine.returns(info);
    }
}
