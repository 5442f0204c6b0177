package com.bytedance.platform.godzilla.thread;

/** An executor with a name, by which its threads and monitor reports are told apart. */
public interface NamedExecutor {
    String getName();
}
