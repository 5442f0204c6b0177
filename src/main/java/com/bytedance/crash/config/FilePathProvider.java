/*
 * Supplies the path LogFileReader reads for the current process.
 */
package com.bytedance.crash.config;

public interface FilePathProvider {
    String getFilePath();
}
