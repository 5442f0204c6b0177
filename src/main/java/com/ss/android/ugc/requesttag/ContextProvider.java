/*
 * Supplies whether request tagging is enabled and which tag type to report.
 */
package com.ss.android.ugc.requesttag;

public interface ContextProvider {

    boolean isTagEnabled();

    int getTagType();

}
