/*
 * A ThreadPoolExecutor with a display name that, while ThreadMonitor is enabled, watches each task
 * first as pending and then as running. execute records a PendingTask keyed by the command.
 * beforeExecute removes that entry, cancels its callback on ThreadMonitor's handler and watches a
 * RunningTask kept in a thread-local. afterExecute, on the same worker, cancels the running
 * callback.
 */
package com.bytedance.platform.godzilla.thread;

import android.text.TextUtils;

import com.bytedance.platform.godzilla.thread.monitor.PendingTask;
import com.bytedance.platform.godzilla.thread.monitor.RunningTask;
import com.bytedance.platform.godzilla.thread.monitor.ThreadMonitor;
import com.ss.android.ugc.bytex.pthread.base.proxy.PThreadPoolExecutor;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

final class PlatformThreadPoolExecutor extends PThreadPoolExecutor implements NamedExecutor {

  private String name;

  PlatformThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                             TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory
                                 threadFactory, String name) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    this.name = name;
  }

  /**
   * This variant takes a rejection handler; the other constructor leaves rejection to the
   * superclass default.
   */
  PlatformThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                             TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory
                                 threadFactory, RejectedExecutionHandler handler, String name) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    this.name = name;
  }

  public String getName() {
    // Falls back to a fixed name when the name is null or empty.
    if (!TextUtils.isEmpty(name)) {
      return name;
    } else {
      return "PlatformScheduleExecutor";
    }
  }

  private ThreadLocal<RunningTask> currentTask = new ThreadLocal<>();

  private Map<Runnable, PendingTask> pendingTasks = new ConcurrentHashMap<>();

  public void execute(Runnable command) {
    // track the task while it waits in the queue
    if (ThreadMonitor.enabled) {
      // The key is the command itself, because this pool hands that same object to beforeExecute.
      // submit wraps a task in a FutureTask before calling execute, so the wrapper is the key in
      // that case.
      final PendingTask pd = new PendingTask(this, command);
      pendingTasks.put(command, pd);
      ThreadMonitor.watch(pd);
    }
    super.execute(command);
  }

  @Override
  protected void beforeExecute(Thread t, Runnable r) {
    super.beforeExecute(t,r);
    if (ThreadMonitor.enabled) {
      // Removing the entry ends the pending watch, and the running watch starts here on the worker
      // thread.
      final PendingTask pd = pendingTasks.remove(r);
      ThreadMonitor.sHandler.removeCallbacks(pd);
      RunningTask rt = new RunningTask(this, t, r);
      currentTask.set(rt);
      ThreadMonitor.watch(rt);
    }
  }

  @Override
  protected void afterExecute(Runnable r, Throwable t) {
    super.afterExecute(r, t);
    if(ThreadMonitor.enabled) {
      // afterExecute runs on the worker that ran beforeExecute, so this is the task's own
      // RunningTask.
      RunningTask rt = currentTask.get();
      ThreadMonitor.sHandler.removeCallbacks(rt);
    }
  }

}
