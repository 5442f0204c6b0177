/*
 * Declares an empty final class with no fields or methods.
 */
package com.tt.xs.miniapp.ttapkgdecoder;

public final class FileFilters {
}
