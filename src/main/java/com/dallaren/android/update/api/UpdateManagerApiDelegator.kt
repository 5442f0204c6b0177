/*
 * Forwards every UpdateManagerApi call to the implementation resolved by impl; a null result
 * throws.
 */
package com.dallaren.android.update.api

import com.bytedance.news.common.service.manager.ext.impl

object UpdateManagerApiDelegator : UpdateManagerApi by impl<UpdateManagerApi>()!!
