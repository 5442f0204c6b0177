/* Stand-in for the crash SDK's kinds of report. */
package com.bytedance.crash;

public enum CrashType {
    JAVA("java"), LAUNCH("launch"), NATIVE("native"), ANR("anr"), ENSURE("ensure"), DART("dart"),
    CUSTOM_JAVA("custom_java"), BLOCK("block"), ALL("all");

    private final String name;

    CrashType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
