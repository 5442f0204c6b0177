/*
 * Installs begin and end printers on the main looper when ApmConfig reports an update, provided
 * looper monitoring is not disabled and no external record provider exists. The first begin call
 * starts a background thread, one tick later, that advances MessageQueueMonitor.currentTick every
 * tickIntervalMs and samples the main thread's CPU time. Each printer call compares the current
 * tick with lastTick to measure the span since the previous boundary, classifies it by tick count
 * and repeatCount, and writes it into MessageQueueMonitor's ring buffer. Afterwards, in the main
 * process only, it reads the native-heap tracking settings.
 */
package com.bytedance.crash.anr;

import static com.bytedance.crash.anr.MessageQueueMonitor.*;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;
import android.util.Printer;

import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.crash.Npth;
import com.bytedance.crash.config.ApmConfig;
import com.bytedance.crash.config.LooperMonitor;
import com.bytedance.crash.config.ThreadHelper;
import com.bytedance.crash.entity.MonitorRecord;
import com.bytedance.crash.util.ProcessUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.SamplerService;
import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadThread;

/**
 * Runs its setup each time ApmConfig invokes onConfigUpdated.
 */
final class MonitorConfigListener implements ApmConfig.ConfigListener {
    @Override
    public void onConfigUpdated() {
        // With a provider present MessageQueueMonitor reads from it, so local monitoring is set up
        // only when the provider is null.
        if (!ApmConfig.isLooperMonitorDisabled() && ApmDelegate.recordProvider == null) {
            // 启动主线程消息监控
            LooperMonitor.getInstance().start();

            LooperMonitor.getInstance().addBeginPrinter(new Printer() {
                @Override
                public void println(String s) {
                    // Both printers do nothing until MessageQueueMonitor.enabled is set.
                    if (!enabled) {
                        return;
                    }

                    // The begin string stays here until the end printer replaces it with "no
                    // message running".
                    currentMessage = s;
                    // 是否开始采样
                    if (!samplerStarted) {
                        // Set before posting so later begin calls start no second sampler; the
                        // sampler clears it when its loop exits, and the next begin call can then
                        // restart it.
                        samplerStarted = true;
                        // 记录当前线程id
                        mainThreadTid = Process.myTid();
                        // 获取一个HandlerThread线程
                        HandlerThread thread = ThreadHelper.getHandlerThread();
                        // 获取开机的时间
                        startUptime = SystemClock.uptimeMillis();
                        // Posted with a one-tick delay on a helper HandlerThread; the sampler
                        // thread itself is created inside the posted runnable.
                        new Handler(thread.getLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    new PthreadThread("") {
                                        @Override
                                        public void run() {
                                            super.run();

                                            try {
                                                // Registers an empty SamplerService; failures are
                                                // ignored.
                                                ServiceManager.registerService(SamplerService.class, new SamplerService() {
                                                });
                                            } catch (Throwable e) {
                                            }

                                            try {
                                                while (MessageQueueMonitor.enabled) {
                                                    // 获取开机的时间
                                                    long uptimeMillis = SystemClock.uptimeMillis();
                                                    // CPU time is read here only when LooperMonitor's
                                                    // own CPU sampling is off.
                                                    if (!LooperMonitor.getInstance().isCpuSamplingEnabled()) {
                                                        // 获取线程的Cpu运行时间
                                                        threadCpuTime = getThreadCpuTime();
                                                    }

                                                    // Example: startUptime 1000 and uptime 1350 give
                                                    // tick 3 and remainder 50, so it sleeps 50 ms to the
                                                    // next boundary at 1400. At uptime 1397 the
                                                    // remainder 97 lowers the tick to 2, and it sleeps
                                                    // 200 - 97 = 103 ms instead.
                                                    MessageQueueMonitor.currentTick =
                                                            (uptimeMillis - MessageQueueMonitor.startUptime) / tickIntervalMs;
                                                    long remainder = (uptimeMillis - MessageQueueMonitor.startUptime) % tickIntervalMs;
                                                    long sleepBase;
                                                    if (remainder >= 95L) {
                                                        // 接近下一个刻度时回退一个刻度，并多睡一个周期
                                                        --MessageQueueMonitor.currentTick;
                                                        sleepBase = MessageQueueMonitor.tickIntervalMs << 1;
                                                    } else {
                                                        sleepBase = MessageQueueMonitor.tickIntervalMs;
                                                    }
                                                    // 睡眠到下一个刻度
                                                    SystemClock.sleep(sleepBase - remainder);
                                                }
                                            } catch (Throwable e) {
                                            }

                                            // Reached when enabled turns false or the loop throws.
                                            MessageQueueMonitor.samplerStarted = false;
                                        }
                                    }.start();
                                } catch (Throwable e) {
                                }
                            }
                        }, tickIntervalMs);// 延迟一个刻度后启动采样线程
                    }
                    // 首次调用时初始化 lastTick 与 previousTick
                    if (lastTick == -1L) {
                        lastTick = 0L;
                        previousTick = 0L;
                        // The first begin call only sets the baselines and records nothing.
                        return;
                    }
                    // 记录本次消息开始时 currentTick 的值
                    previousTick = currentTick;
                    // 距上次记录经过的刻度数
                    long elapsedTicks = previousTick - lastTick;
                    // A message that starts in the tick already recorded writes nothing; it is
                    // counted in repeatCount and folded into the next record.
                    if (elapsedTicks <= 0L) {
                        ++repeatCount;
                    } else {
                        int type;
                        // Type codes: a one-tick span gives 7, 3 or 0 for repeatCount above 1,
                        // equal to 1, or 0; a longer span gives 5, 6 or 1. Example: lastTick 10,
                        // previousTick 14 and repeatCount 1 give elapsedTicks 4 and type 6.
                        if (elapsedTicks == 1L) {
                            if (repeatCount > 1) {
                                type = 7;
                            } else if (repeatCount == 1) {
                                type = 3;
                            } else {
                                type = 0;
                            }
                        } else if (repeatCount > 1) {
                            type = 5;
                        } else if (repeatCount == 1) {
                            type = 6;
                        } else {
                            type = 1;
                        }

                        // Cpu时间
                        long cpuTime = threadCpuTime;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // While getRecordList is copying, no record is written, but the baselines
                        // below still advance, so this span is dropped rather than merged.
                        if (!recordsLocked) {
                            MonitorRecord record;
                            // Example: with maxRecords 3 full and recordIndex 2, the next write
                            // goes to slot (2 + 1) % 3 = 0, overwriting the oldest record.
                            if (records.size() != maxRecords) {
                                // 未满时新建记录
                                record = new MonitorRecord();
                                records.add(record);
                                ++recordIndex;
                            } else {
                                // 已满时循环复用
                                recordIndex = (recordIndex + 1) % maxRecords;
                                // 直接复用已实例的对象
                                record = records.get(recordIndex);
                            }
                            // 记录本次的Cpu时间差、耗时、类型等
                            record.cpuTime = cpuTime - lastCpuTime;
                            // 经过的刻度数
                            record.tickCount = elapsedTicks;
                            // 距上次记录的时间
                            record.mDuration = uptimeMillis - sLastUpdateTime;
                            record.isMarked = false;
                            record.repeatCount = repeatCount;
                            record.mType = type;
                        }
                        // 记录本次的cpu时间，用于下次计算差值
                        lastCpuTime = cpuTime;
                        // 可以用来计算耗时
                        sLastUpdateTime = uptimeMillis;
                        // 重置计数
                        repeatCount = 1;
                        // 上一次的currentTick的值
                        lastTick = previousTick;
                    }
                }
            });
            LooperMonitor.getInstance().addEndPrinter(new Printer() {
                @Override
                public void println(String s) {
                    if (!enabled) {
                        return;
                    }

                    // A negative lastTick means the begin printer has not yet set the baselines,
                    // so there is nothing to measure.
                    if (lastTick < 0L) {
                        return;
                    }

                    // A local copy of the volatile tick, so the difference and the new lastTick
                    // use one value.
                    long currentTick = MessageQueueMonitor.currentTick;
                    MessageQueueMonitor.currentMessage = "no message running";
                    long elapsedTicks = currentTick - lastTick;
                    // A message ending in the tick already recorded leaves every baseline and
                    // repeatCount unchanged.
                    if (elapsedTicks <= 0L) {
                        return;
                    }

                    long cpuTime = threadCpuTime;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int type;
                    // End-printer codes: a one-tick span gives 9, 2 or 0 for repeatCount above 1,
                    // equal to 1, or 0; a longer span gives 4, 8 or 0.
                    if (elapsedTicks == 1L) {
                        if (repeatCount > 1) {
                            type = 9;
                        } else if (repeatCount == 1) {
                            type = 2;
                        } else {
                            type = 0;
                        }
                    } else if (elapsedTicks > 1L) {
                        if (repeatCount > 1) {
                            type = 4;
                        } else if (repeatCount == 1) {
                            type = 8;
                        } else {
                            type = 0;
                        }
                    } else {
                        type = 0;
                    }

                    if (!recordsLocked) {
                        MonitorRecord record;
                        if (records.size() != maxRecords) {
                            record = new MonitorRecord();
                            records.add(record);
                            ++recordIndex;
                        } else {
                            recordIndex = (recordIndex + 1) % maxRecords;
                            record = records.get(recordIndex);
                        }

                        record.cpuTime = cpuTime - lastCpuTime;
                        record.tickCount = elapsedTicks;
                        record.mDuration = uptimeMillis - sLastUpdateTime;
                        record.isMarked = false;
                        record.repeatCount = repeatCount;
                        // Only the end record takes the printer string as its message.
                        if (s != null) {
                            record.message = s;
                        }

                        record.mType = type;
                    }

                    lastCpuTime = cpuTime;
                    sLastUpdateTime = uptimeMillis;
                    // Reset to 0 here but to 1 in the begin printer, so repeatCount 0 means the
                    // last span was closed by the end printer, and types 0 and 1 can only follow
                    // an end record.
                    repeatCount = 0;
                    lastTick = currentTick;
                }
            });
            // Baselines for the first record's CPU and duration differences, taken when the
            // printers are installed.
            lastCpuTime = threadCpuTime;
            sLastUpdateTime = SystemClock.uptimeMillis();
        }

        Context context = Npth.sApplicationContext;
        // The heap-tracking settings are read only in the main process.
        if (ProcessUtils.isMainProcess(context)) {
            // 是否禁用native堆内存跟踪
            int disableNativeHeapTrack = ApmConfig.getConfigInt("custom_event_settings", "npth_simple_setting", "disable_native_heap_track");
            int trackDisabled;
            // Only a configured value of 1 skips the reads below.
            if (disableNativeHeapTrack == 1) {
                trackDisabled = 1;
            } else {
                trackDisabled = 0;
            }

            if (trackDisabled == 0) {
                ApmConfig.getConfigIntOrDefault(60, new String[0]);
                ApmConfig.getConfigIntOrDefault(300, new String[0]);
                ApmConfig.getConfigIntOrDefault(500, new String[0]);
                ApmConfig.getConfigInt("custom_event_settings", "npth_simple_setting", "enable_native_heap_mem_info");
            }
        }
    }
}
