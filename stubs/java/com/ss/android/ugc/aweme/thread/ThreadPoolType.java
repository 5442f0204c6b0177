/*
 * Stand-in for the thread pool library (com.ss.android.ugc.aweme.thread): the kinds of pool.
 */
package com.ss.android.ugc.aweme.thread;

public enum ThreadPoolType { IO, DEFAULT, BACKGROUND, SERIAL, FIXED, SCHEDULED }
