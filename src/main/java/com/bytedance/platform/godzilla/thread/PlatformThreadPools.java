/*
 * Lazily builds four process-wide pools: io, default, schedule and single. Each getter uses
 * double-checked locking on the class and takes its parameters from threadConfig when that entry
 * exists, otherwise built-in defaults. Default pools use NamedThreadFactory with
 * defaultExceptionHandler, which forwards task failures to the static exceptionHandler. The io
 * pool's default rejection handler calls getDefaultExecutor, so an io overflow can build the
 * default pool.
 */
package com.bytedance.platform.godzilla.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 提供最基础的不带任何业务相关线程的线程池，在需要的时候，接入方可以选择性使用。
 * 有ThreadPoolParams配置时按配置创建，否则使用默认参数。
 */
public final class PlatformThreadPools {
  /**
   * Each pool is created once; volatile lets threads that skip the lock see the fully built pool.
   */
  private static volatile ThreadPoolExecutor ioExecutor;
  private static volatile ThreadPoolExecutor singleExecutor;
  private static volatile ThreadPoolExecutor sDefaultThreadPool;
  private static volatile ScheduledThreadPoolExecutor scheduleExecutor;

  private PlatformThreadPools() {

  }

  /**
   * Parameters for one pool, passed as is to the executor constructors without checks. The io pool
   * ignores allowCoreTimeout, the schedule pool reads only coreSize, threadFactory and
   * allowCoreTimeout, and the single pool ignores coreSize, maxSize and rejectedHandler.
   */
  public static final class ThreadPoolParams {
    int coreSize;
    int maxSize;
    long keepAliveTime;
    TimeUnit unit;
    BlockingQueue<Runnable> workQueue;
    ThreadFactory threadFactory;
    RejectedExecutionHandler rejectedHandler;
    boolean allowCoreTimeout;
  }

  /**
   * defaultExceptionHandler reads this on each failure, so setting it later still affects threads
   * that already exist.
   */
  static ExceptionHandler exceptionHandler;

  public static ThreadPoolExecutor getIoExecutor() {
    if (ioExecutor == null) {
      synchronized (PlatformThreadPools.class) {
        if (ioExecutor == null) {
					// A configured io pool uses every field except allowCoreTimeout.
					if (threadConfig != null && threadConfig.getIoConfig() != null) {
						ioExecutor = new PlatformThreadPoolExecutor(threadConfig.getIoConfig().coreSize,
								threadConfig.getIoConfig().maxSize,
								threadConfig.getIoConfig().keepAliveTime,
								threadConfig.getIoConfig().unit,
								threadConfig.getIoConfig().workQueue,
								threadConfig.getIoConfig().threadFactory,
								threadConfig.getIoConfig().rejectedHandler, "platform-io");
					} else {
						// Default io pool: no core threads, up to 128 threads that idle out after
						// 60 s, and a SynchronousQueue. Each task therefore needs a free or new
						// thread, and a 129th concurrent task is rejected.
						ioExecutor = new PlatformThreadPoolExecutor(0, 128,
								60L, TimeUnit.SECONDS,
								new SynchronousQueue<Runnable>(), new NamedThreadFactory
								("platform-io", defaultExceptionHandler), new RejectedExecutionHandler
								() {
							// Runs on the submitting thread and may build the default pool on
							// first use. With default settings, that pool's unbounded queue
							// accepts the task.
							@Override
							public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
								if (monitor != null) {
									((NamedExecutor) executor).getName();
								}
								// rejected io tasks fall back to the default pool
								getDefaultExecutor().execute(r);
							}
						}, "platform-io");
					}
        }
      }
    }
    return ioExecutor;
  }

  public static ThreadPoolExecutor getDefaultExecutor() {
    if (sDefaultThreadPool == null) {
      synchronized (PlatformThreadPools.class) {
        if (sDefaultThreadPool == null) {
					if (threadConfig != null && threadConfig.getDefaultConfig() != null) {
						sDefaultThreadPool = new PlatformThreadPoolExecutor
								(threadConfig.getDefaultConfig().coreSize,
										threadConfig.getDefaultConfig().maxSize,
										threadConfig.getDefaultConfig().keepAliveTime,
										threadConfig.getDefaultConfig().unit,
										threadConfig.getDefaultConfig().workQueue,
										threadConfig.getDefaultConfig().threadFactory,
										threadConfig.getDefaultConfig().rejectedHandler, "platform-default");
						// Only the default, schedule and single pools apply allowCoreTimeout from
						// their config.
						sDefaultThreadPool.allowCoreThreadTimeOut(threadConfig.getDefaultConfig().allowCoreTimeout);
					} else {
						// Core and max are both min(CPU_COUNT, 4) over an unbounded queue, so
						// extra tasks wait instead of adding threads. For example, 8 cores give 4
						// threads and 2 cores give 2.
						sDefaultThreadPool = new PlatformThreadPoolExecutor
								(Math.min(CPU_COUNT, 4),
										Math.min(CPU_COUNT, 4), 60, TimeUnit.SECONDS,
										new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory
										("platform-default", defaultExceptionHandler), "platform-default");
						// Core threads also exit after 60 s idle, so an unused pool holds no
						// threads.
						sDefaultThreadPool.allowCoreThreadTimeOut(true);
					}
        }
      }
    }
    return sDefaultThreadPool;
  }

  public static ScheduledExecutorService getScheduleExecutor() {
    if (scheduleExecutor == null) {
      synchronized (PlatformThreadPools.class) {
        if (scheduleExecutor == null) {
					if (threadConfig != null && threadConfig.getScheduleConfig() != null) {
						scheduleExecutor = new PlatformScheduledThreadPoolExecutor(threadConfig.getScheduleConfig().coreSize,
								threadConfig.getScheduleConfig().threadFactory, "platform-schedule");
						// allowCoreThreadTimeOut throws IllegalArgumentException when the
						// keep-alive time is not positive. The failure is caught and only printed,
						// and the pool stays usable.
						try {
							scheduleExecutor.allowCoreThreadTimeOut(threadConfig.getScheduleConfig().allowCoreTimeout);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// Default scheduler: one core thread. A scheduled pool's queue is
						// unbounded, so more delayed tasks never add threads.
						scheduleExecutor = new PlatformScheduledThreadPoolExecutor(1, new NamedThreadFactory
								("platform-schedule", defaultExceptionHandler), "platform-schedule");
						try {
							scheduleExecutor.allowCoreThreadTimeOut(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
        }
      }
    }
    return scheduleExecutor;
  }

  public static ThreadPoolExecutor getSingleExecutor() {
    if (singleExecutor == null) {
      synchronized (PlatformThreadPools.class) {
        if (singleExecutor == null) {
					if (threadConfig != null && threadConfig.getSingleConfig() != null) {
						// The single pool always has exactly one thread; with defaults its
						// unbounded queue runs tasks one at a time in submission order.
						singleExecutor = new PlatformThreadPoolExecutor
								(1, 1, threadConfig.getSingleConfig().keepAliveTime,
										threadConfig.getSingleConfig().unit,
										threadConfig.getSingleConfig().workQueue,
										threadConfig.getSingleConfig().threadFactory,
										"platform-single");
						singleExecutor.allowCoreThreadTimeOut(threadConfig.getSingleConfig().allowCoreTimeout);
					} else {
						singleExecutor = new PlatformThreadPoolExecutor
								(1, 1, 60, TimeUnit.SECONDS,
										new LinkedBlockingQueue<Runnable>(),
										new NamedThreadFactory("platform-single", defaultExceptionHandler), "platform-single");
						singleExecutor.allowCoreThreadTimeOut(true);
					}
        }
      }
    }
    return singleExecutor;
  }

  /**
   * While this is null, or its entry for a pool is null, that pool gets built-in defaults; it is
   * read only once per pool, when the pool is created.
   */
  private static PlatformThreadConfig threadConfig;

  /**
   * Shared by every default factory. When exceptionHandler is null the throwable is dropped, so a
   * failing task in a default pool is neither logged nor rethrown.
   */
  private static ExceptionHandler defaultExceptionHandler = new ExceptionHandler() {
    @Override
    public void handleException(Throwable e) {
      if (exceptionHandler != null) {
        exceptionHandler.handleException(e);
      }
    }
  };

  private static final int cpuCores = Runtime.getRuntime().availableProcessors();
  /**
   * Guards against a zero or negative processor count, so pool sizes derived from it are at least
   * 1.
   */
  private static final int CPU_COUNT = cpuCores <= 0 ? 1 : cpuCores;
  static ExecutorMonitor monitor;

  public interface ExecutorMonitor {

  }
}
