package com.ss.android.ey.eduminigame.init

data class DebugConfig(val serverEnv: ServerEnv = ServerEnv.IS_ONLINE,
                       val isAdmin: Boolean = false,
                       val debugEnv: Boolean = true,
                       val isUseDebugPackage: Boolean = false) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DebugConfig) return false

        if (serverEnv != other.serverEnv) return false
        if (isAdmin != other.isAdmin) return false
        if (debugEnv != other.debugEnv) return false
        if (isUseDebugPackage != other.isUseDebugPackage) return false

        return true
    }

    override fun hashCode(): Int {
        // booleans count as 1/0
        var result = serverEnv.hashCode()
        result = result * 31 + (if (isAdmin) 1 else 0)
        result = result * 31 + (if (debugEnv) 1 else 0)
        result = result * 31 + (if (isUseDebugPackage) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "InitOption(serverEnv=$serverEnv, isAdmin=$isAdmin, isUseEGame=$debugEnv, isUseDebugPackage=$isUseDebugPackage)"
    }
}
