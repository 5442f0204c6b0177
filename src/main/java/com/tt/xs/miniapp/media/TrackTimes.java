package com.tt.xs.miniapp.media;

import com.googlecode.mp4parser.authoring.Track;

import java.util.Arrays;

public final class TrackTimes {

    /**
     * Finds the time of a sync sample near {@code time}.
     *
     * @param before if true, the first sync sample time after {@code time} is returned,
     *               otherwise the last one not after it
     * @return the sync sample time, or the last sync sample time if none lies after {@code time}
     */
    public static double findSyncSampleTime(Track track, double time, boolean before) {
        // One slot per sync sample, in getSyncSamples order; slots are filled by looking up sample
        // numbers, so that array must be sorted for binarySearch.
        double[] timeOfSyncSample = new double[track.getSyncSamples().length];
        double currentTime = 0;

        for (int currentSample = 0; currentSample < track.getSampleDurations().length; currentSample++) {
            long delta = track.getSampleDurations()[currentSample];

            // Sync sample numbers are 1-based, hence currentSample + 1.
            if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
                timeOfSyncSample[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = currentTime;
            }
            // Advanced after recording, so a sync sample gets its start time in seconds; e.g.
            // delta 3000 at timescale 90000 adds 1/30 s.
            currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
        }
        // Starts at 0, so a time before the first sync sample yields 0 when before is false.
        double previous = 0;
        for (double timeOfSyncSampl : timeOfSyncSample) {
            if (timeOfSyncSampl > time) {
                if (before) {
                    return timeOfSyncSampl;
                } else {
                    return previous;
                }
            }
            previous = timeOfSyncSampl;
        }
        // With no sync samples the index is -1 and this throws ArrayIndexOutOfBoundsException.
        return timeOfSyncSample[timeOfSyncSample.length - 1];
    }

    public static final class TimeSegment {
        public double startTime;
        public double endTime;
        public long startSample;
        public long endSample;

        @Override
        public String toString() {
            return "startTime:"
                    + startTime
                    + ",endTime:"
                    + endTime
                    + ",startSample:"
                    + startSample
                    + ",endSample:"
                    + endSample + "\n";
        }
    }
}
