package com.ss.android.update;

/**
 * Hears one update check and its download: c progress (bytes done, total), mf the check's status
 * (-2 no newer version, 1 a newer version, else failure), a the downloaded size and etag, g the
 * download's end, fG the start of the download.
 */
public interface h {
    void c(int downloaded, int total, boolean isPre);

    void mf(int status);

    void a(int downloadSize, String etag, boolean isPre);

    void g(boolean success, boolean isPre);

    void fG(boolean isPre);
}
