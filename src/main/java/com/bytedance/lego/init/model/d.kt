package com.bytedance.lego.init.model

/**
 * An init task of the registry: the dispatcher calls run once, on the main thread or on its
 * executor as the task's TaskInfo says.
 */
abstract class d : Runnable
