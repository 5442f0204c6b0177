/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2

/** The call under its readable name. */
typealias Call<T> = b_2<T>
