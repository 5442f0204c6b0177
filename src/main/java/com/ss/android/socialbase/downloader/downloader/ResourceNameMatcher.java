/*
 * Declares one lookup comparing a resource name with a match key, giving an int.
 */
package com.ss.android.socialbase.downloader.downloader;

public interface ResourceNameMatcher {
    int matchNames(String resourceName, String matchKey);
}
