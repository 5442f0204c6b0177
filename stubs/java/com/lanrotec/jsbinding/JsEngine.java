/*
 * Stand-in for the lanrotec JS engine binding (engine library with native code, not served by any
 * registry). No script runs on the JVM: the engine keeps the objects and values the host sets,
 * the scripts it is asked to evaluate and the global methods it is asked to call, so the host's
 * code runs through it. Native function calls are frames of arguments and one return value.
 */
package com.lanrotec.jsbinding;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class JsEngine {
    private static final AtomicLong nextVm = new AtomicLong(1);
    private static final AtomicLong nextCall = new AtomicLong(1);
    private static final Map<Long, JsEngine> engines = new ConcurrentHashMap<>();
    private static final Map<Long, Object[]> frames = new ConcurrentHashMap<>();
    private static final Map<Long, Object> returned = new ConcurrentHashMap<>();
    private static final ThreadLocal<Deque<Object>> pushed = ThreadLocal.withInitial(ArrayDeque::new);

    final long vm;
    private final AtomicInteger nextObject = new AtomicInteger(1);
    final Map<Integer, Map<String, Object>> objects = new ConcurrentHashMap<>();
    final Deque<Object> stack = new ArrayDeque<>();
    private final List<String> evaluated = new ArrayList<>();
    private final List<List<Object>> calls = new ArrayList<>();
    private final JsContext context;

    private volatile com.lanrotec.loader.Loader scriptLoader;

    public JsEngine() {
        vm = nextVm.getAndIncrement();
        engines.put(vm, this);
        context = new JsContext(vm, 0);
    }

    public JsContext getJsContext() {
        return context;
    }

    public void release() {
        engines.remove(vm);
    }

    static JsEngine of(long vm) {
        JsEngine engine = engines.get(vm);
        if (engine == null) {
            throw new IllegalStateException("JS engine " + vm + " is released");
        }
        return engine;
    }

    int newObject() {
        int id = nextObject.getAndIncrement();
        objects.put(id, new ConcurrentHashMap<>());
        return id;
    }

    /** The loader that loadScript('name') in an evaluated script reads through. */
    public void setScriptLoader(com.lanrotec.loader.Loader loader) {
        scriptLoader = loader;
    }

    /**
     * Records the script, then loads each script it names with loadScript('name') through the
     * script loader and records that too; a script the loader does not have fails the evaluation,
     * as the engine's script error would.
     */
    void evaluated(String script) {
        synchronized (this) {
            evaluated.add(script);
        }
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("loadScript\\(\\s*['\"]([^'\"]+)['\"]\\s*\\)").matcher(script);
        com.lanrotec.loader.Loader loader = scriptLoader;
        while (matcher.find() && loader != null) {
            byte[] code = loader.loadSync(matcher.group(1));
            if (code == null) {
                throw new IllegalStateException("loadScript: " + matcher.group(1) + " not found");
            }
            evaluated(new String(code, java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    synchronized void called(List<Object> call) {
        calls.add(call);
    }

    /** The scripts evaluated so far, oldest first. */
    public synchronized List<String> evaluatedScripts() {
        return new ArrayList<>(evaluated);
    }

    /** The methods called on objects so far, oldest first: each the name, then its arguments. */
    public synchronized List<List<Object>> calls() {
        return new ArrayList<>(calls);
    }

    /** Starts a native call with these arguments; returns the call's info handle. */
    public static long beginCall(Object... args) {
        long info = nextCall.getAndIncrement();
        frames.put(info, args);
        return info;
    }

    /** Ends a native call; returns the value the host returned, or null. */
    public static Object endCall(long info) {
        frames.remove(info);
        return returned.remove(info);
    }

    private static Object param(long info, int i) {
        Object[] args = frames.get(info);
        return args == null || i < 0 || i >= args.length ? null : args[i];
    }

    static boolean getBooleanParam(long info, int i) {
        Object value = param(info, i);
        return value instanceof Boolean ? (Boolean) value : value != null;
    }

    static int getIntParam(long info, int i) {
        Object value = param(info, i);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    static double getNumberParam(long info, int i) {
        Object value = param(info, i);
        return value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
    }

    static String getStringParam(long info, int i) {
        Object value = param(info, i);
        return value == null ? null : String.valueOf(value);
    }

    static int getObjectParam(long info, int ctxId, int i) {
        Object value = param(info, i);
        return value instanceof JsObject ? ((JsObject) value).id : -1;
    }

    static void pushBoolean(boolean value) {
        pushed.get().push(value);
    }

    static void pushInt(int value) {
        pushed.get().push(value);
    }

    static void pushDouble(double value) {
        pushed.get().push(value);
    }

    static void pushString(String value) {
        pushed.get().push(value);
    }

    static void pushNull() {
        pushed.get().push(JsObject.NULL);
    }

    static void pushObject(int ctxId, int id) {
        pushed.get().push(new int[]{ctxId, id});
    }

    static void returns(long info) {
        Object value = pushed.get().poll();
        if (value != null && value != JsObject.NULL) {
            returned.put(info, value);
        }
    }
}
