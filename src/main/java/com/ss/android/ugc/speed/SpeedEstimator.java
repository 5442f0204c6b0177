/*
 * Keeps a sliding window of the latest windowSize speed samples and turns them into one speed
 * estimate. addRecord pushes samples into a bounded queue and clears the cached estimate. getSpeed
 * recomputes through the current strategy only while the cache holds the -1.0 sentinel. Both sides
 * use the static lock, so it serializes work across every instance, and getInstance returns one
 * lazily built shared instance.
 */
package com.ss.android.ugc.speed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SpeedEstimator {
    
    public interface SpeedStrategy {
        /**
         * A return of -1.0 means no estimate, and getSpeed then falls back to the default
         * strategy.
         */
        double computeSpeed(Queue<SpeedRecord> records, SpeedRecord[] buffer);
    }
    private static volatile SpeedEstimator instance = null;
    private volatile double cachedSpeed = -1.0;
    private double fallbackSpeed = -1.0;
    
    /**
     * Holds the record evicted by the last full-window add, so the next add overwrites it instead
     * of allocating a new one.
     */
    public SpeedRecord lastRecord;
    
    
    private Queue<SpeedRecord> records;
    private SpeedRecord[] recordBuffer;
    private final static Lock lock = new ReentrantLock();

    
    private final List<Object> listeners = new ArrayList<>();
    
    /**
     * It is read only in the constructor, so changing it affects only instances created
     * afterwards.
     */
    public static int windowSize = 10;
    
    private SpeedStrategy defaultStrategy;
    private SpeedStrategy strategy;//策略接口，默认实现求加权中位数。
    
    
    public SpeedEstimator() {
        defaultStrategy = new WeightedMedianSpeed();
        strategy = defaultStrategy;
        records = new ArrayBlockingQueue<>(windowSize);
        recordBuffer = new SpeedRecord[windowSize];
    }

    public static SpeedEstimator getInstance() {
        if (instance == null) {
            synchronized (SpeedEstimator.class) {
                if (instance == null) {
                    instance = new SpeedEstimator();
                }
            }
        }
        return instance;
    }


    public void addRecord(double speed, double weight, long costTime) {
        lock.lock();
        try {
            SpeedRecord elem; //复用lastRecord对象
            if (lastRecord != null) {
                elem = lastRecord;
                elem.setSpeed(speed);
                elem.setWeight(weight);
                elem.setCostTime(costTime);
                elem.setTimestamp(SystemClock.elapsedRealtime());
            } else {
                elem = new SpeedRecord(speed, weight, costTime, SystemClock.elapsedRealtime());
            }

            // With windowSize 10, the eleventh add fails to offer. The oldest record is then
            // polled into lastRecord and the new one is offered, which keeps ten records.
            if (!records.offer(elem)) {
                // 队列已满时移除最旧的记录，留作下次复用
                lastRecord = records.poll();
                records.offer(elem);
            }
        } finally {
            // This runs in finally, so the cache is cleared even if building the record throws.
            resetCache();
            lock.unlock();
        }
    }

    public double getSpeed() {
    	double speed_raw = cachedSpeed;
        if (speed_raw == -1.0) {
            lock.lock();
            try {
                // The cache is checked again under the lock because another thread may have filled
                // it after the unlocked read.
                if (cachedSpeed == -1.0) {
                    speed_raw = strategy.computeSpeed(records, recordBuffer);
                    if (speed_raw == -1.0 && defaultStrategy != strategy) {//自定义策略计算结果为-1.0时，回退到默认策略
                        speed_raw = defaultStrategy.computeSpeed(records, recordBuffer);
                    }
                    cachedSpeed = speed_raw;
                }
                else {
                	speed_raw = cachedSpeed;
                }
            } finally {
                lock.unlock();
            }
        }
        double speed_use = speed_raw;
        // A result at or below 0.001, including the -1.0 of an empty window, is replaced by
        // fallbackSpeed only when fallbackSpeed is itself above 0.001.
        if (speed_raw <= 0.001) {
        	if (fallbackSpeed > 0.001) {
        		speed_use = fallbackSpeed;
        	}
        }
        return speed_use;
    }
    
    public void resetCache() {
        cachedSpeed = -1.0;
        synchronized (listeners) {
            for (Object listener : listeners) {
            }
        }
    }

}
