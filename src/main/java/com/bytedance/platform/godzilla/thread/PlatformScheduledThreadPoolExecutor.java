/*
 * A scheduled pool with a display name that, while ThreadMonitor is enabled, watches each task
 * first as pending and then as running. execute records a PendingTask keyed by the command, and
 * decorateTask re-keys it by the wrapper the pool actually queues. beforeExecute removes that
 * entry, cancels its callback on ThreadMonitor's handler and watches a RunningTask kept in a
 * thread-local; afterExecute cancels the running callback. The keys only line up because execute
 * runs before decorateTask, and beforeExecute and afterExecute then run on the same worker.
 */
package com.bytedance.platform.godzilla.thread;

import android.text.TextUtils;

import com.bytedance.platform.godzilla.thread.monitor.PendingTask;
import com.bytedance.platform.godzilla.thread.monitor.RunningTask;
import com.bytedance.platform.godzilla.thread.monitor.ThreadMonitor;
import com.ss.android.ugc.bytex.pthread.base.proxy.PThreadScheduledThreadPoolExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ThreadFactory;

final class PlatformScheduledThreadPoolExecutor extends PThreadScheduledThreadPoolExecutor implements NamedExecutor {

  private String name;

  PlatformScheduledThreadPoolExecutor(int corePoolSize,
                                             ThreadFactory threadFactory, String name) {
    super(corePoolSize, threadFactory);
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
      final PendingTask pd = new PendingTask(this, command);
      pendingTasks.put(command, pd);
      ThreadMonitor.watch(pd);
    }
    super.execute(command);
  }

  @Override
  protected <V> RunnableScheduledFuture<V> decorateTask(Runnable runnable, RunnableScheduledFuture<V> task) {
    RunnableScheduledFuture<V> decorated = super.decorateTask(runnable, task);
    // beforeExecute receives the queued wrapper, so key the pending entry by it
    final PendingTask pd = pendingTasks.remove(runnable);
    // Tasks that arrive through schedule or submit rather than execute have no pending entry, so
    // nothing is re-keyed for them.
    if (pd != null) {
      pendingTasks.put(decorated, pd);
    }
    return decorated;
  }

  @Override
  protected void beforeExecute(Thread t, Runnable r) {
    super.beforeExecute(t,r);
    if (ThreadMonitor.enabled) {
      // The removed entry is the one re-keyed by the queued wrapper in decorateTask; removing it
      // ends the pending watch.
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
      // Reads the RunningTask that this same worker stored in beforeExecute; the thread-local is
      // not cleared, so the worker's next task overwrites it.
      RunningTask rt = currentTask.get();
      ThreadMonitor.sHandler.removeCallbacks(rt);
    }
  }
}
