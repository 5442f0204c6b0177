/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2.http

/** The method annotations under their readable names. */
typealias GET = com.bytedance.retrofit2.c.h
typealias POST = com.bytedance.retrofit2.c.t
typealias FormUrlEncoded = com.bytedance.retrofit2.c.g
typealias FieldMap = com.bytedance.retrofit2.c.f
