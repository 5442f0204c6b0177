/*
 * Debug-only helper that logs which code called into the SDK by walking the current stack trace.
 * It does nothing unless UserStat.DEBUG is true.
 */
package com.tt.android.qualitystat.base

import com.tt.android.qualitystat.UserStat

internal object DebugUtil {
    fun logCaller(info: Any? = null){
        if(UserStat.DEBUG){
            try{
                //这个目的是寻找到调用 UserStatDebugUtil::logCaller() 的类和函数栈
                val ex = java.lang.Exception()
                var fromIndex = -1
                for(i in ex.stackTrace.indices){
                    if(ex.stackTrace[i].className.contains("UserStatDebugUtil")){
                        fromIndex = i
                        break
                    }
                }
                //这个目的是是过滤调本SDK的构造方法，而不是插桩点
                var callIndex = fromIndex + 1
                var fromStd = ex.stackTrace[callIndex + 1]
                while (fromStd.className.contains("com.tt.android.qualitystat")){
                    callIndex += 1
                    fromStd = ex.stackTrace[callIndex + 1]
                }

                val callingStd = ex.stackTrace[callIndex]
                // The log tag is the calling frame's file name without its extension, e.g.
                // UserStat.kt gives UserStat.
                val TAG = callingStd?.fileName?.substringBeforeLast(".") ?: ""
                val fromClassName = fromStd.className.substringAfterLast(".") +"::"+ fromStd.methodName +"("+ fromStd.lineNumber+")"
                val callingClassName = callingStd.className.substringAfterLast(".") +"::"+ callingStd.methodName +"("+ callingStd.lineNumber+")"
                StatLogger.infoTagged(TAG, "call [$callingClassName] from [$fromClassName] , info: $info")
            }catch (e:Exception){
                // Any failure here, such as running past the end of the stack array, is only
                // logged.
                StatLogger.error(e.toString())
            }
        }
    }
}
