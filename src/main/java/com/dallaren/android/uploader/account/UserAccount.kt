/*
 * Supplies the user key and isBoe flag that upload setup reads.
 */
package com.dallaren.android.uploader.account

interface UserAccount {
    fun getUserKey(): String
    fun isBoe(): Boolean
}
