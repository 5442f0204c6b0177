/* Stand-in for the Flutter engine's message channel transport (no Dart VM runs here): it routes
   method calls by channel name to the handlers the app sets, and keeps the calls the app sends to
   the Dart side, in order, for whatever plays that side. */
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();
    private final List<String> sentToDart = new ArrayList<>();

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** A call from the Dart side; a channel without a handler answers notImplemented. */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    synchronized void sendToDart(String channel, MethodCall call) {
        sentToDart.add(channel + "#" + call.method);
    }

    /** The calls the app sent to the Dart side, as "channel#method". */
    public synchronized List<String> getSentToDart() {
        return new ArrayList<>(sentToDart);
    }
}
