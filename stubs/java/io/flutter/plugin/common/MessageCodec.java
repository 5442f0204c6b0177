/* Stand-in for Flutter's message codec type: the platform views' creation arguments are handed
   over as they are, so no bytes are encoded. */
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
