/*
 * Describes one media edit job: the output path and size, frame rate, bit rate, and ordered lists
 * of video clips, audio clips, untyped extras and extra paths. Callers fill in a Builder through
 * chained calls that each return the same builder. build then hands that builder to the
 * constructor, which reads its fields once. Getters expose the output settings, both element lists
 * and the extra paths.
 */
package com.tt.xs.miniapp.media.api;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public final class EditRequest {
    private String outputPath;
    private Size outputSize;

    private List<VideoElement> videoElements;
    private List<AudioElement> audioElements;
    private List<Object> extras;
    private List<String> extraPaths;

    private int frameRate;
    private int bitRate;

    /**
     * Assigns the builder's list objects directly instead of copying them, so adding to the
     * builder after build also changes every request already built from it.
     */
    public EditRequest(Builder builder) {
        outputPath = builder.outputPath;
        outputSize = builder.outputSize;
        frameRate = builder.frameRate;
        bitRate = builder.bitRate;
        videoElements = builder.videoElements;
        audioElements = builder.audioElements;
        extras = builder.extras;
        extraPaths = builder.extraPaths;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public Size getOutputSize() {
        return outputSize;
    }

    public List<VideoElement> getVideoElements() {
        return videoElements;
    }

    public List<AudioElement> getAudioElements() {
        return audioElements;
    }

    public List<String> getExtraPaths() {
        return extraPaths;
    }

    /**
     * Public mutable fields with no checks: nothing here requires startTime to be below endTime or
     * speed to be positive.
     */
    public static final class VideoElement {
        public String path;
        public int startTime;
        public int endTime;
        public float speed;

        public VideoElement(String path, int startTime, int endTime, float speed) {
            this.path = path;
            this.startTime = startTime;
            this.endTime = endTime;
            this.speed = speed;
        }

        @Override
        public String toString() {
            return "VideoElement{" +
                    "path='" + path + '\'' +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", speed=" + speed +
                    '}';
        }
    }

    /**
     * Same shape as a video clip, plus seqInTime and seqOutTime, all stored as given without range
     * checks.
     */
    public static final class AudioElement {
        public String path;
        public int startTime;
        public int endTime;
        public int seqInTime;
        public int seqOutTime;

        public AudioElement(String path, int startTime, int endTime, int seqInTime, int seqOutTime) {
            this.path = path;
            this.startTime = startTime;
            this.endTime = endTime;
            this.seqInTime = seqInTime;
            this.seqOutTime = seqOutTime;
        }

        @Override
        public String toString() {
            return "AudioElement{" +
                    "path='" + path + '\'' +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", seqInTime=" + seqInTime +
                    ", seqOutTime=" + seqOutTime +
                    '}';
        }
    }

    public static final class Builder {
        String outputPath;
        Size outputSize;

        /**
         * Lists start empty, so a request built without add calls returns empty lists, not null;
         * outputPath and outputSize stay null unless set.
         */
        List<VideoElement> videoElements = new ArrayList<>();
        List<AudioElement> audioElements = new ArrayList<>();
        List<Object> extras = new ArrayList<>();
        List<String> extraPaths = new ArrayList<>();

        /**
         * These stay zero in built requests, since Builder has no method that assigns them.
         */
        int frameRate;
        int bitRate;

        public Builder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public Builder setOutputSize(Size size) {
            this.outputSize = size;
            return this;
        }

        /**
         * Appends in call order, so clips keep the order they were added; ArrayList also accepts
         * null here.
         */
        public Builder addVideoElement(VideoElement videoElement) {
            videoElements.add(videoElement);
            return this;
        }

        public Builder addAudioElement(AudioElement audioElement) {
            audioElements.add(audioElement);
            return this;
        }

        public Builder addExtraPath(String extraPath) {
            extraPaths.add(extraPath);
            return this;
        }

        public EditRequest build() {
            return new EditRequest(this);
        }
    }
}
