/*
 * Creates non-daemon, background-priority threads named prefix-thread-N, with N counting from 1
 * per factory. When an ExceptionHandler is set, any throwable that escapes the task goes to it.
 */
package com.bytedance.platform.godzilla.thread;

import android.os.Process;

import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
  private final AtomicInteger threadNumber = new AtomicInteger(1);
  private final String namePrefix;
  private final ThreadGroup group;
  final ExceptionHandler exceptionHandler;

  public NamedThreadFactory(String prefix, ExceptionHandler exceptionHandler) {
    this.exceptionHandler = exceptionHandler;
    SecurityManager s = System.getSecurityManager();
    // Uses the security manager's thread group when one is installed, else the creating thread's
    // group.
    group = (s != null) ? s.getThreadGroup() :
        Thread.currentThread().getThreadGroup();
    namePrefix = prefix + "-thread-";
  }

  @Override
  public Thread newThread(Runnable r) {
    // The atomic counter gives concurrent calls distinct numbers; for example, the prefix
    // platform-io yields platform-io-thread-1, then platform-io-thread-2.
    Thread t = new PthreadThread(group, r,
        namePrefix + threadNumber.getAndIncrement(), 0L) {
      @Override public void run() {
        // The background priority is applied to the new thread itself, because this line runs
        // inside run.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        if(exceptionHandler != null) {
          try {
            super.run();
          } catch (Throwable e) {
            // Catching here swallows the throwable unless the handler rethrows it, and then the
            // thread ends normally.
            exceptionHandler.handleException(e);
          }
        } else {
          super.run();
        }
      }
    };
    // A new thread inherits daemon status from the thread that creates it, so the flag is cleared
    // explicitly.
    if (t.isDaemon()) {
      t.setDaemon(false);
    }
    return t;
  }
}
