/*
 * Orderable priority built from a type number and a millisecond timestamp. Type 1 counts as urgent
 * and type 2 as important. Two priorities in the same group compare by timestamp, with the earlier
 * one comparing lower, while mixed groups compare by type number first. PriorityWindowManager
 * refreshes the timestamp through updateTimestamp when a window is offered.
 */
package com.dallaren.android.subwindow.core.priority;

import com.dallaren.android.subwindow.core.SubWindowDisplay;

import java.util.Locale;

public final class SubWindowPriority implements SubWindowDisplay {

    private final int mType;
    private long timestamp;

    @Override
    public int compareTo(Object other) {
        return compareWith((SubWindowDisplay) other);
    }

    public int getType() {
        return mType;
    }

    public boolean isImportant() {
        return mType == 2;
    }

    public SubWindowPriority(int type) {
        mType = type;
        timestamp = System.currentTimeMillis();
    }

    void updateTimestamp() {
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Example: urgent type 1 against important type 2 gives 1 - 2 = -1. Two type 0 windows stamped
     * 100 and 250 give -1 through compareByTime.
     */
    public int compareWith(SubWindowDisplay other) {
        if (!(other instanceof SubWindowPriority)) {
            throw new IllegalArgumentException("only TTSubWindowPriority permitted");
        }
        final SubWindowPriority o = (SubWindowPriority) other;
        if (isUrgentType() && o.isUrgentType()) {
            // 同为紧急事件
            return compareByTime(o);
        } else if (!isUrgentType() && !o.isUrgentType()) {
            // 同为普通事件
            if (isImportant() && o.isImportant()) {
                // 同为重要事件
                return compareByTime(o);
            } else if (!isImportant() && !o.isImportant()) {
                // 同为非重要事件
                return compareByTime(o);
            } else {
                // 一个重要，一个不重要
                return compareByTypeThenTime(o);
            }
        } else {
            // 一个紧急，一个普通
            return compareByTypeThenTime(o);
        }
    }

    private boolean isUrgentType() {
        return mType == 1;
    }

    private int compareByTime(SubWindowPriority other) {
        // Uses the sign of the long difference, because casting it to int could wrap for large
        // gaps. Equal times fall back to the type difference, which is 0 only when the types
        // match.
        long temp = timestamp - other.timestamp;
        if (temp != 0) {
            return temp > 0 ? 1 : -1;
        } else {
            return mType - other.mType;
        }
    }

    /**
     * The type difference decides first, so type 1 against type 2 is negative whatever the
     * timestamps.
     */
    private int compareByTypeThenTime(SubWindowPriority other) {
        if (mType != other.mType) {
            return mType - other.mType;
        } else {
            long temp = timestamp - other.timestamp;
            return temp == 0 ? 0 : temp > 0 ? 1 : -1;
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.CHINA, "priority : type : %d , time : %d", mType, timestamp);
    }
}
