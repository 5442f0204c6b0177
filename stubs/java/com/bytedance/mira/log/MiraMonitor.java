/* Stand-in for the Mira plugin framework's start-time monitor: it logs how long init and start took. */
package com.bytedance.mira.log;

public final class MiraMonitor implements Runnable {
    public static volatile long sTimeInit;
    public static volatile long sTimeStart;

    @Override
    public void run() {
        MiraLogger.i("mira/monitor", "init " + sTimeInit + " ms, start " + sTimeStart + " ms");
    }
}
