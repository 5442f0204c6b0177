/*
 * Carries a numeric error code and optional tip text; the tip text also becomes the exception
 * message.
 */
package com.selrirex.android.network.api.exception

class ApiErrorException(val errCode: Int, val errTips: String?) : Exception(errTips)
