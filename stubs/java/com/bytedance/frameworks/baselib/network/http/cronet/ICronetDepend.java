/*
 * Stand-in for TTNet's base network library (com.bytedance.frameworks.baselib.network), an
 * outside SDK no registry serves.
 */
package com.bytedance.frameworks.baselib.network.http.cronet;

/** Cronet's own depend, which the app's config adapter is handed. */
public interface ICronetDepend {
}
