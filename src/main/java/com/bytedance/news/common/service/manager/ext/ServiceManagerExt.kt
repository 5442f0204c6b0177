/*
 * Kotlin shortcuts that look up an IService implementation in ServiceManager from a Class, a
 * KClass or a reified type parameter.
 */
package com.bytedance.news.common.service.manager.ext

import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.common.service.manager.ServiceManager
import kotlin.reflect.KClass

inline fun <reified T : IService> getService(clazz: Class<T>): T = ServiceManager.getService(clazz)

inline fun <reified T : IService> KClass<T>.impl(): T = ServiceManager.getService(java)

inline fun <reified T : IService> impl(): T? = ServiceManager.getService(T::class.java)

/**
 * Renamed on the JVM because it would otherwise share a signature with the KClass.impl()
 * extension.
 */
@JvmName("implOf")
fun <T : IService> impl(clazz: KClass<T>): T? = ServiceManager.getService(clazz.java)
