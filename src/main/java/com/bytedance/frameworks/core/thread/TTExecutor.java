/*
 * Runs TTRunnable tasks on an api pool and a default pool, runs delayed tasks on a scheduled pool,
 * and can hold tasks by unique code so they start later. All three pools are static fields that
 * are only assigned in the private constructor, so getTTExecutor must run before any task is
 * submitted. storeTask puts a runnable into one of two concurrent maps keyed by getUniqueCode.
 * selfExecuteStoredTask removes the task from its map and submits it to the matching pool, while
 * cancleTask removes it without running it.
 */
package com.bytedance.frameworks.core.thread;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pools that execute tasks asynchronously.
 * Stored tasks are not performed until selfExecuteStoredTask is called.
 */
public class TTExecutor {

  /**
   * Held tasks keyed by unique code; storing a second task with the same code replaces the first.
   */
  private final static ConcurrentHashMap<String, TTRunnable> mWaitedApiTask = new ConcurrentHashMap<String, TTRunnable>();
  private final static ConcurrentHashMap<String, TTRunnable> mWaitedDefaultTask = new ConcurrentHashMap<String, TTRunnable>();
  private static volatile ThreadPoolExecutor sApiThreadPool = null;
  private static volatile ThreadPoolExecutor sDefaultThreadPool = null;
  private static volatile ScheduledExecutorService sScheduledThreadPool = null;
  private static volatile TTExecutor sTTExecutor = null;

  /**
   * Double-checked locking: the volatile field lets the unlocked first read see a fully built
   * instance, and the second check inside the lock stops two threads from each constructing one.
   */
  public static TTExecutor getTTExecutor() {
    if (sTTExecutor == null) {
      synchronized (TTExecutor.class) {
        if (sTTExecutor == null) {
          sTTExecutor = new TTExecutor();
        }
      }
    }
    return sTTExecutor;
  }

  /**
   * The api pool comes from newDefaultThreadPool and the default pool from newDownLoadThreadPool.
   */
  private TTExecutor() {
    sApiThreadPool = TTThreadPool.newDefaultThreadPool();
    sDefaultThreadPool = TTThreadPool.newDownLoadThreadPool();
    sScheduledThreadPool  = TTThreadPool.newDelayThreadPool();
  }

  /**
   * execute api task
   */
  public void executeApiTask(TTRunnable runnable) {
    if (runnable == null) {
      throw new IllegalArgumentException("param is not be null");
    }
    if (sApiThreadPool != null) {
      sApiThreadPool.execute(runnable);
    }
  }

  /**
   * execute default task
   */
  public void executeDefaultTask(TTRunnable runnable) {
    if (runnable == null) {
      throw new IllegalArgumentException("param is not be null");
    }
    if (sDefaultThreadPool != null) {
      sDefaultThreadPool.execute(runnable);
    }
  }

  /**
   * store Task not execute it
   */
  public boolean storeTask(TTRunnable runnable, TTPriority.ThreadType type) {
    if (runnable == null) {
      throw new IllegalArgumentException("param is not be null");
    }
    // Only DEFAULT goes to the default map; every other type goes to the api map. Types are
    // compared by getValue, not by identity.
    if (type.getValue() == TTPriority.ThreadType.DEFAULT.getValue()) {
      mWaitedDefaultTask.put(runnable.getUniqueCode(), runnable);
    } else {
      mWaitedApiTask.put(runnable.getUniqueCode(), runnable);
    }
    return true;
  }

  /**
   * delay execute runnable
   * @param runnable task to execute
   * @param delayMils delay in milliseconds; zero or less executes at once
   */
  public void delayExecuteTask(TTRunnable runnable, long delayMils) {
    if(runnable == null) throw new IllegalArgumentException("param runnable is not null");
    // Example: a delay of 0 or -5 runs the task through execute at once, while 1500 schedules it
    // 1.5 seconds later.
    if(delayMils <= 0) {
      sScheduledThreadPool.execute(runnable);
    } else {
      sScheduledThreadPool.schedule(runnable, delayMils, TimeUnit.MILLISECONDS);
    }
  }

  /**
   * execute stored task
   */
  public boolean selfExecuteStoredTask(String uniquecode) {
    if (TextUtils.isEmpty(uniquecode)) {
      return false;
    }
    // The default map is checked first, so if one code is held in both maps, only the default task
    // runs and the api task stays stored. Because remove is atomic, two threads calling with the
    // same code cannot both get the task.
    TTRunnable runnable = sDefaultThreadPool != null ? mWaitedDefaultTask.remove(uniquecode) : null;
    if (runnable != null) {
      sDefaultThreadPool.execute(runnable);
      return true;
    }
    runnable = sApiThreadPool != null ? mWaitedApiTask.remove(uniquecode) : null;
    if (runnable != null) {
      sApiThreadPool.execute(runnable);
      return true;
    }
    return false;
  }

  /**
   * remove a stored runnable so it is not executed
   */
  public void cancleTask(TTRunnable runnable) {
    if (runnable == null) {
      return;
    }
    // The api map is checked first here, and a call removes from at most one map. An empty code
    // removes nothing.
    if (!TextUtils.isEmpty(runnable.getUniqueCode()) && mWaitedApiTask.containsKey(runnable.getUniqueCode())) {
      mWaitedApiTask.remove(runnable.getUniqueCode());
    } else if (!TextUtils.isEmpty(runnable.getUniqueCode()) && mWaitedDefaultTask.containsKey(runnable.getUniqueCode())) {
      mWaitedDefaultTask.remove(runnable.getUniqueCode());
    }
  }

  /**
   * ShutDown Pool
   */
  public void shutDown() {
    // shutdown lets tasks already submitted finish. Tasks still held in the maps are left there.
    if (sApiThreadPool != null && !sApiThreadPool.isShutdown()) {
      sApiThreadPool.shutdown();
    }

    if (sDefaultThreadPool != null && !sDefaultThreadPool.isShutdown()) {
      sDefaultThreadPool.shutdown();
    }
  }

  /**
   * returns true when both pools have terminated
   */
  public boolean isTerminated() {
    // There is no null check because the constructor assigns both pools before any instance method
    // can be called.
    return sApiThreadPool.isTerminated() && sDefaultThreadPool.isTerminated();
  }

  /**
   * returns true when both pools have been shut down
   */
  public boolean isShutDown() {
    return sApiThreadPool.isShutdown() && sDefaultThreadPool.isShutdown();
  }
 
}
