/*
 * Static slots for the start, stop and dump Runnables, each null until assigned.
 */
package com.bytedance.apm.block;

public final class BlockTasks {

    public static  Runnable startTask;

    public static  Runnable stopTask;

    public static  Runnable dumpTask;
}
