package com.ss.android.ugc.aweme.thread;

/** The kinds of pool ThreadPools2 makes. */
public enum ThreadPoolType { IO, DEFAULT, BACKGROUND, SERIAL, FIXED, SCHEDULED }
