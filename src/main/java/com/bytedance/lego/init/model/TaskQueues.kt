package com.bytedance.lego.init.model

/** A stage of the registry's queues. */
class TaskStage

/** An entry of the registry's primary and secondary queues. */
class TaskQueueItem

/** A task the registry keeps to run once the start is over. */
class DelayTaskInfo

/** A task the registry keeps to run once the first feed shows. */
class FeedShowTaskInfo
