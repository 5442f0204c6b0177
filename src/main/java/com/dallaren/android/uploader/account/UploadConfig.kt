/*
 * Extends UserAccount with the domain ImageUploadHandler points its uploader at.
 */
package com.dallaren.android.uploader.account

interface UploadConfig : UserAccount {
    fun uploaderDomain(): String
}
