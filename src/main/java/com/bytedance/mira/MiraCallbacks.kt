package com.bytedance.mira

// The host's hooks that MiraManager keeps (Mira.register.../set...). Apart from the plugin event
// listener, the framework's hooks into Android that would call them are not installed on this
// host, so they declare no calls yet.

interface MiraInstrumentationCallback

interface MiraHandlerMsgInterceptor

interface MiraConfigurationChangedCallback

interface MiraErrorReporter

interface MiraProxyReceiverCallback

interface MiraProxyActivityCallback

/** Told of each plugin install's end. */
interface MiraPluginEventListener {
    fun onPluginInstallResult(packageName: String, versionCode: Int, success: Boolean)
}

interface MiraPluginBeforeLoadListener
