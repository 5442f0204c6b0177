/*
 * Declares a singleton object that holds no members or state.
 */
package com.selrirex.android.biz.sharelibrary

object ShareLibraryHelper {

}
