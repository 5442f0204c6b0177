/*
 * Event2 subclass that carries the TraceEntry for a resume.
 */
package com.ss.android.common.applog;

import com.ss.android.common.applog.TraceEntry;

final class ResumeEvent extends Event2 {
    public TraceEntry entry;
}
