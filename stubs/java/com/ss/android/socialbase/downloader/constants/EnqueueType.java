/* Stand-in for the downloader SDK's queue modes: run at once, or queue at the head or tail of the serial queue. */
package com.ss.android.socialbase.downloader.constants;

public enum EnqueueType {
    ENQUEUE_NONE, ENQUEUE_HEAD, ENQUEUE_TAIL
}
