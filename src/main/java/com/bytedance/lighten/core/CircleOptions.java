/*
 * Immutable rounding settings made through Builder: newBuilder gives an empty builder, its setters
 * chain, and build copies the four values into a new CircleOptions, so later changes to the
 * builder don't reach an options object already built.
 */
package com.bytedance.lighten.core;

/**
 * Rounding of a displayed image: a circle, or corners of a radius, with an optional border.
 */
public final class CircleOptions {
    private final boolean roundAsCircle;
    private final float cornersRadius;
    private final float borderWidth;
    private final int borderColor;

    /**
     * Values are read from the builder once, here, so one builder can go on to make other
     * instances.
     */
    private CircleOptions(Builder builder) {
        roundAsCircle = builder.roundAsCircle;
        cornersRadius = builder.cornersRadius;
        borderWidth = builder.borderWidth;
        borderColor = builder.borderColor;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isRoundAsCircle() {
        return roundAsCircle;
    }

    public float getCornersRadius() {
        return cornersRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Fields left unset keep Java defaults: no circle, a corner radius of 0, a border width of 0
     * and color 0.
     */
    public static final class Builder {
        private boolean roundAsCircle;
        private float cornersRadius;
        private float borderWidth;
        private int borderColor;

        public Builder roundAsCircle(boolean roundAsCircle) {
            this.roundAsCircle = roundAsCircle;
            return this;
        }

        public Builder cornersRadius(float cornersRadius) {
            this.cornersRadius = cornersRadius;
            return this;
        }

        /**
         * Width and color are set together; calling border again replaces both.
         */
        public Builder border(float width, int color) {
            borderWidth = width;
            borderColor = color;
            return this;
        }

        public CircleOptions build() {
            return new CircleOptions(this);
        }
    }
}
