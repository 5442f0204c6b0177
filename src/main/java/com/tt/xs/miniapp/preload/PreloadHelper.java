/*
 * Empty package-private final class declaring no fields or methods.
 */
package com.tt.xs.miniapp.preload;

final class PreloadHelper {
}
