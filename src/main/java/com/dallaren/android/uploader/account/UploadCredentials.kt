/*
 * Extends UserAccount with an object type string and upload domain.
 */
package com.dallaren.android.uploader.account

interface UploadCredentials : UserAccount {
    fun getObjectType(): String
    fun uploaderDomain(): String
}
