/* Stand-in for the common utility library's background task: start() runs run() on the background executor. */
package com.bytedance.common.utility.b;

public class c implements Runnable {
    @Override
    public void run() {
    }

    public void start() {
        a.Sz.execute(this);
    }
}
