package com.bytedance.frameworks.core.thread;

public final class TTPriority {
    private TTPriority() {
    }

    /** The pool a stored task is meant for. */
    public enum ThreadType {
        API(0),
        DEFAULT(1);

        private final int value;

        ThreadType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
