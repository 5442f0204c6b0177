/*
 * Stand-in for the lanrotec game engine's loader callback (engine library): receives the bytes a
 * Loader found, or the error.
 */
package com.lanrotec.loader;

public interface Resolver {
    void resolve(byte[] bytes, int offset, int length);

    void reject(Throwable error);
}
