package com.bytedance.mira

// The host's hooks that MiraManager keeps (Mira.register.../set...); the framework's hooks into
// Android that would call them are not installed on this host, so they declare no calls yet.

interface MiraInstrumentationCallback

interface MiraHandlerMsgInterceptor

interface MiraConfigurationChangedCallback

interface MiraErrorReporter

interface MiraProxyReceiverCallback

interface MiraProxyActivityCallback

interface MiraPluginEventListener

interface MiraPluginBeforeLoadListener
