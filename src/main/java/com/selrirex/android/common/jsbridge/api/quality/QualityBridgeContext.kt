package com.selrirex.android.common.jsbridge.api.quality

/**
 * What a quality bridge module is created for: the page whose bridge it serves.
 */
interface QualityBridgeContext
