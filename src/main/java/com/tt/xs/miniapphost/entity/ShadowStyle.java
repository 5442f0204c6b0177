package com.tt.xs.miniapphost.entity;

/**
 * Miniapp framework shadow style settings, read through the singleton holder
 */
public class ShadowStyle {
    private static final String TAG = ShadowStyle.class.getName();

    /**
     * Normal background color
     */
    private String normalColor = "#F85959";
    /**
     * Pressed background color
     */
    private String pressedColor = "#F85959";
    /**
     * Text color
     */
    private String textColor = "#FFFFFFFF";

    /**
     * Border stroke width
     */
    private int strokeWidth = 4;
    /**
     * Shadow radius size
     */
    private float shadowRadius = 0.2f;

    /**
     * Shadow ratio to full shadow image
     */
    private float shadowRatio = 0.5f;

    /**
     * Border radius
     */
    private int radius = 10;

    /**
     * Inner boundary padding
     */
    private int padding = 4;

    /**
     * Surrounding mask dim factor
     */
    private float alphaFactor = 0.2f;

    /**
     * Shadow highlight color
     */
    private String highlightColor = "#F85959";

    /**
     * Shadow background color
     */
    private String shadowColor = "#0A000000";
    /**
     * Border color
     */
    private String borderColor = "#FF000000";


    /**
     * Private constructor, so StyleHolder.instance is the only instance and every reader shares
     * the same values.
     */
    private ShadowStyle() {
    }


    /**
     * Singleton holder
     */
    public static final class StyleHolder {
        /**
         * The JVM creates this once, when StyleHolder is first loaded. The field is public and not
         * final, so callers may replace it.
         */
        public static ShadowStyle instance = new ShadowStyle();
    }

    public String getNormalColor() {
        return normalColor;
    }

    public String getPressedColor() {
        return pressedColor;
    }
    /**
     * Colors are hex strings; eight-digit forms put alpha first, so "#FFFFFFFF" is opaque white.
     */
    public String getTextColor() {
        return textColor;
    }
    public int getStrokeWidth() {
        return strokeWidth;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    /**
     * A fraction of the full shadow image; the default 0.5 covers half.
     */
    public float getShadowRatio() {
        return shadowRatio;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public String getBorderColor() {
        return borderColor;
    }
}
