package com.dallaren.android.eb.home.impl

/**
 * 延时 main 进程 OnResumeEnd lego 任务超时,异常
 */
class HomeInitMainResumeEndException : Exception()
