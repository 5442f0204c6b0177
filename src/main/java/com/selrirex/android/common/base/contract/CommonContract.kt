/*
 * Declares a marker interface with no members to implement.
 */
package com.selrirex.android.common.base.contract

interface CommonContract
