/*
 * One speed sample with its weight, cost time and timestamp, ordered by speed alone so samples can
 * be sorted for the weighted median.
 */
package com.ss.android.ugc.speed;

public final class SpeedRecord implements Comparable {
    
    double mSpeed;
    

    double weight;
    /**
     * 耗时
     */
    long mCostTime;
    
    long timestamp;
    
    
	@Override
	public int compareTo(Object another) {
		return compareSpeed((SpeedRecord)another);
	}
    
    
    /**
     * Static switch: while it is true, the constructor rejects a negative speed or weight with an
     * IllegalArgumentException carrying toString. The package-private setters never check these
     * values.
     */
    public static boolean validate = true;
    public SpeedRecord(double speed, double weight, long costTime, long now) {
        mSpeed = speed;
        this.weight = weight;
        mCostTime = costTime;
        timestamp = now;
        
        if (validate) {
        	if (mSpeed < 0.0 || weight < 0.0) {
        		throw new IllegalArgumentException(toString());
        	}
        }
    }
    
    void setSpeed(double speed) {
        mSpeed = speed;
    }
    
    void setWeight(double weight) {
        this.weight = weight;
    }
    
    void setCostTime(long costTime) {
        mCostTime = costTime;
    }
    
    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
     
    public int compareSpeed(SpeedRecord other) {
        // Orders ascending by speed; records with equal speed compare as 0 whatever their weights.
        return (mSpeed == other.mSpeed) ? 0 : ((mSpeed < other.mSpeed) ? -1 : 1);
    }
    
    @Override
    public String toString() {
        return "SpeedRecord{" +
                "mSpeed=" + mSpeed +
                ", mWeight=" + weight +
                ", mCostTime=" + mCostTime +
                ", currentTime=" + timestamp +
                '}';
    }
}
