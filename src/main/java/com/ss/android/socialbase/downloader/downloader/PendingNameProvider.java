/*
 * Declares a single call that supplies a list of pending name strings.
 */
package com.ss.android.socialbase.downloader.downloader;

import java.util.List;

public interface PendingNameProvider {
    List<String> getPendingNames();
}
