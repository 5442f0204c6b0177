/*
 * Declares a final class with no members.
 */
package com.bytedance.lighten.core.loaders;

public final class ImageLoaders {

}
