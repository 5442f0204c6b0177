/*
 * Static holder for one native call that cannot be instantiated.
 */
package com.lanrotec.livegame;

public class TestContext {
    private TestContext() {}

    public static native void createTestContext();

}
