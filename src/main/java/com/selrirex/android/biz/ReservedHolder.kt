/*
 * A singleton object that declares no members or state.
 */
package com.selrirex.android.biz

object ReservedHolder {

}
