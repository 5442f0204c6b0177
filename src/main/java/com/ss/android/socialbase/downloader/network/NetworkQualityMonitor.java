/*
 * Classifies measured throughput into NetworkQuality bands and keeps a stable quality that only
 * moves after a change persists. addBandwidth converts each sample to kbps, adds it to the sample
 * holder, and reads the band of the holder's average through getCurrentQuality. A band unlike the
 * stable one becomes a pending candidate. The candidate is promoted when the sample counter
 * reaches 5 and significantlyOutsideCurrentBand finds the average clearly beyond the stable band's
 * limits.
 */
package com.ss.android.socialbase.downloader.network;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Network quality monitor that tracks bandwidth samples.
 */
public class NetworkQualityMonitor {
    private static final String TAG = NetworkQualityMonitor.class.getSimpleName();
    /**
     * Holds the candidate quality awaiting confirmation; it is null until the first band change
     * and is only read while pendingChange is true.
     */
    private AtomicReference<NetworkQuality> currentQuality;
    /**
     * Counts samples seen while a candidate is pending; it is reset to 1, not 0, when a candidate
     * is dropped or promoted.
     */
    private int sampleCount;
    private final BooksOneLineWithPictureModel bandwidthSamples;
    private volatile boolean pendingChange;
    private final AtomicReference<NetworkQuality> stableQuality;
    private final ArrayList<Object> listeners;

    private NetworkQualityMonitor() {
        this.bandwidthSamples = new BooksOneLineWithPictureModel(0.05d);
        this.pendingChange = false;
        this.stableQuality = new AtomicReference<>(NetworkQuality.UNKNOWN);
        this.listeners = new ArrayList<>();
    }

    public synchronized void addBandwidth(long bytes, long timeMs) {
        // Bytes times 8 divided by milliseconds equals kilobits per second: 100000 bytes in 1000
        // ms gives 800 kbps, which falls in GOOD.
        double bandwidthKbps = ((double) bytes) * 1.0d / ((double) timeMs) * 8.0d;
        if (timeMs == 0 || bandwidthKbps < 3.0d) {
            return;
        }
        try {
            bandwidthSamples.addMeasurement(bandwidthKbps);
            NetworkQuality newQuality = getCurrentQuality();
            if (pendingChange) {
                sampleCount++;
                // A sample whose band differs from the candidate abandons it; a later sample
                // unlike stableQuality then starts a new candidate.
                if (newQuality != currentQuality.get()) {
                    pendingChange = false;
                    sampleCount = 1;
                }
                // Both the count and a clear margin are required, so a candidate hovering near a
                // band edge can stay pending for as long as it hovers there.
                if (sampleCount >= 5.0d && significantlyOutsideCurrentBand()) {
                    pendingChange = false;
                    sampleCount = 1;
                    stableQuality.set(currentQuality.get());
                    try {
                        int listenersCount = listeners.size();
                        for (int i = 0; i < listenersCount; i++) {
                            listeners.get(i);
                            stableQuality.get();
                        }
                        return;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            if (stableQuality.get() != newQuality) {
                pendingChange = true;
                currentQuality = new AtomicReference<>(newQuality);
            }
        } catch (Throwable e2) {
        }
    }

    /**
     * Check if current average is significantly outside the stable quality band.
     */
    private boolean significantlyOutsideCurrentBand() {
        if (bandwidthSamples == null) {
            return false;
        }
        try {
            NetworkQuality quality = stableQuality.get();
            double lowerBound;
            double upperBound;
            // Each stable band maps to its limits; UNKNOWN has none, so any candidate counts as
            // significant and the first band is confirmed on the count alone.
            switch (quality) {
                case POOR:
                    lowerBound = 0.0d;
                    upperBound = 150.0d;
                    break;
                case MODERATE:
                    lowerBound = 150.0d;
                    upperBound = 550.0d;
                    break;
                case GOOD:
                    lowerBound = 550.0d;
                    upperBound = 2000.0d;
                    break;
                case EXCELLENT:
                    lowerBound = 2000.0d;
                    upperBound = Float.MAX_VALUE;
                    break;
                default:
                    return true;
            }
            double average = bandwidthSamples.getAverage();
            // Rising needs an average above 1.25 times the upper limit, and falling needs one
            // below 0.8 times the lower. For MODERATE (150 to 550) that is above 687.5 or below
            // 120; EXCELLENT can only fall below 1600.
            if (average > upperBound) {
                if (average > upperBound * 1.25d) {
                    return true;
                }
                return false;
            } else if (average < lowerBound * 0.8d) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * These limits match those in significantlyOutsideCurrentBand, so the two must change
     * together.
     */
    public synchronized NetworkQuality getCurrentQuality() {
        if (bandwidthSamples == null) {
            return NetworkQuality.UNKNOWN;
        }
        try {
            double averageBandwidth = bandwidthSamples.getAverage();
            if (averageBandwidth < 0.0d) {
                return NetworkQuality.UNKNOWN;
            }
            if (averageBandwidth < 150.0d) {
                return NetworkQuality.POOR;
            }
            if (averageBandwidth < 550.0d) {
                return NetworkQuality.MODERATE;
            }
            if (averageBandwidth < 2000.0d) {
                return NetworkQuality.GOOD;
            }
            return NetworkQuality.EXCELLENT;
        } catch (Throwable e) {
            e.printStackTrace();
            return NetworkQuality.UNKNOWN;
        }
    }

    public static final class SingletonHolder {
        public static final NetworkQualityMonitor INSTANCE = new NetworkQualityMonitor();
    }
}
