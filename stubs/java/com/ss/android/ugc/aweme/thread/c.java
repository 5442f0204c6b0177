/*
 * Stand-in for the thread pool library (com.ss.android.ugc.aweme.thread): the monitor the app
 * hands in, told of tasks that waited or ran too long, blocked or were rejected.
 */
package com.ss.android.ugc.aweme.thread;

import org.json.JSONObject;

public interface c {
    /** Whether tasks that wait too long are reported. */
    boolean awx();

    /** Whether tasks that run too long are reported. */
    boolean aww();

    /** Whether blocked tasks are reported. */
    boolean awy();

    /** Whether rejected tasks are reported. */
    boolean awz();

    void bw(JSONObject info);

    void bx(JSONObject info);

    void by(JSONObject info);

    void bz(JSONObject info);
}
