/*
 * Hands each thread its own Random through a ThreadLocal; nextNonZeroLong redraws until the value
 * is nonzero, then returns its absolute value.
 */
package com.bytedance.random;

import java.util.Random;

public final class ThreadRandom {
    private static final ThreadLocal<Random> threadRandom = new ThreadLocal<Random>() {
        @Override
            protected Random initialValue() {
            return createRandom();
        }

        protected Random createRandom() {
            return new Random();
        }
    };

    public static long nextNonZeroLong() {
        long result = 0 ;
        while (result == 0){
            result =  threadRandom.get().nextLong();
        }
        return Math.abs(result);
    }

}
