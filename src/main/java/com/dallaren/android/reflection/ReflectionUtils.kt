/*
 * Wraps Java reflection for looking up classes, reading and writing fields, and finding and
 * calling methods by name. invoke finds its target through getMethod, which searches the class and
 * then its superclasses. The shorter invoke overloads pass empty type and argument arrays into the
 * full one. The field helpers swallow failures and report them as null or false, while invoke
 * rethrows them wrapped in RuntimeException.
 */
package com.dallaren.android.reflection

import java.lang.reflect.Method
import kotlin.reflect.KClass

/**
 * <p>
 * 反射工具类
 */
object ReflectionUtils {
    
    @JvmStatic
    @Throws(ClassNotFoundException::class)
    fun getClass(className: String): Class<*> {
        return Class.forName(className)
    }

    /**
     * The result comes from the reified type argument T fixed at the call site, so a subclass
     * instance passed as a supertype yields the supertype's class.
     */
    @JvmStatic
    inline fun <reified T : Any> getClass(obj: T): Class<T> {
        return T::class.java
    }



    @JvmStatic
    @Throws(ClassNotFoundException::class)
    fun getKClass(className: String): KClass<Class<*>> {
        // Returns the KClass of the named class; the cast only satisfies the declared return type.
        @Suppress("UNCHECKED_CAST")
        return Class.forName(className).kotlin as KClass<Class<*>>
    }

    @JvmStatic
    inline fun <reified T : Any> getKClass(obj: T): KClass<T> {
        return T::class
    }


    /**
     * Only fields declared directly on clazz are searched, not inherited ones, and obj may be null
     * for static fields. Any failure is printed and yields null, which looks the same as a field
     * whose value is null.
     */
    @JvmStatic
    fun getField(clazz: Class<*>, fieldName: String, obj: Any?): Any? {
        try {
            val field = clazz.getDeclaredField(fieldName)
            field.isAccessible = true
            return field.get(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }



    @JvmStatic
    fun modifyField(clazz: Class<*>, fieldName: String, obj: Any?, targetValue: Any?): Boolean {
        try {
            val field = clazz.getDeclaredField(fieldName)
            field.isAccessible = true
            field.set(obj, targetValue)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Tries a declared method of any visibility on clazz, then a public one including inherited
     * members, then repeats on the superclass, returning null once the chain runs out.
     */
    @JvmStatic
    fun getMethod(clazz: Class<*>, methodName: String, classes: Array<Class<*>>): Method? {
        try {
            return clazz.getDeclaredMethod(methodName, *classes)
        } catch (e: NoSuchMethodException) {
            try {
                return clazz.getMethod(methodName, *classes)
            } catch (e1: NoSuchMethodException) {
                val superClass: Class<*>? = clazz.superclass
                return if (superClass == null) null else getMethod(superClass, methodName, classes)
            }
        }
    }

    @JvmStatic
    @Throws(Throwable::class)
    fun invoke(obj: Any, methodName: String, classes: Array<Class<*>>, objects: Array<Any?>): Any? {
        try {
            // When no method matches, method stays null and the call returns null without invoking
            // anything.
            val method: Method? = getMethod(obj.javaClass, methodName, classes)
            method?.isAccessible = true
            return method?.invoke(obj, *objects)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    @JvmStatic
    @Throws(Throwable::class)
    fun invoke(obj: Any, methodName: String, classes: Array<Class<*>>): Any? {
        return invoke(obj, methodName, classes, emptyArray())
    }

    @JvmStatic
    @Throws(Throwable::class)
    fun invoke(obj: Any, methodName: String): Any? {
        return invoke(obj, methodName, emptyArray(), emptyArray())
    }
}
