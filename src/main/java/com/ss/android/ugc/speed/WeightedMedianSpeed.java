/*
 * Estimates speed as the weighted median of the window: records are sorted by speed, and the first
 * one whose cumulative weight reaches half the total gives the result.
 */
package com.ss.android.ugc.speed;

import java.util.Arrays;
import java.util.Queue;

public final class WeightedMedianSpeed implements SpeedEstimator.SpeedStrategy {
    
    private double lastSpeed = -1.0;
    
    @Override
    public double computeSpeed(Queue<SpeedRecord> records, SpeedRecord[] buffer) {
        return computeWeightedMedian(records, buffer);
    }
    
    public double computeWeightedMedian(Queue<SpeedRecord> records, SpeedRecord[] buffer) {
        
        double weightedMedian = -1.0;
        double halfTotalWeight = 0.0;
        
        int size = records.size();
        if (size < 1) {
            return weightedMedian;
        }
        // buffer must hold at least size records; only its first size entries are sorted and
        // scanned.
        records.toArray(buffer);

        
        Arrays.sort(buffer, 0, records.size());
        
        int count = records.size();
        for (int i = 0; i < count; i++) {
            halfTotalWeight += buffer[i].weight; //求加权总和
        }
        halfTotalWeight = halfTotalWeight / 2.0; //减半获取中位权点
        // Example: speeds 3, 1 and 2 with weights 1, 1 and 2 sort to 1(w1), 2(w2), 3(w1). Half of
        // the total of 4 is 2, which drops to 1 and then to -1, so the result is 2.
        for (int i = 0; i < count; i++) {
            halfTotalWeight -= buffer[i].weight;  //不断减去权重
            if (halfTotalWeight <= 0) {                         //寻找到超过一半权值的点
                weightedMedian = buffer[i].mSpeed;
                break;
            }
        }
        
        // Reached, for example, when the chosen record's speed is negative.
        if (weightedMedian < 0.0) {
            throw new IllegalArgumentException();
        }
        lastSpeed = weightedMedian;
        return weightedMedian;
    }
}
