package com.tt.xs.miniapp.view.bezier;

import android.animation.TimeInterpolator;
import android.graphics.PointF;

/**
 * A custom {@link TimeInterpolator} interface using floating point cubic Bezier curves.
 * The curve is described by its two control points, in the same way as a CSS cubic-bezier:
 * <pre> {@code
 * new BezierInterpolator(p0x, p0y, p1x, p1y)
 * }
 *
 * p0x and p1x are float values between 0 and 1.
 * </pre>
 */
public final class BezierInterpolator implements TimeInterpolator {

    protected PointF startControl;
    protected PointF endControl;
    protected PointF coefficientA = new PointF();
    protected PointF coefficientB = new PointF();
    protected PointF coefficientC = new PointF();

    /**
     * Constructs BezierInterpolator instance with given starting and ending controlPoints.
     * ControlPoints x coordinates should be in 0..1 interval.
     */
    public BezierInterpolator(final PointF startControl, final PointF endControl)
            throws IllegalArgumentException
    {
        // Only the x coordinates are range-checked, which keeps x(t) monotonic so each input time
        // maps to one curve parameter; y may leave [0, 1] to overshoot.
        if (startControl.x < 0 || startControl.x > 1) {
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        }
        if (endControl.x < 0 || endControl.x > 1) {
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");
        }
        // The caller's PointF objects are stored as given, and coefficients are rebuilt from them
        // on every call, so later changes to those points reshape the curve.
        this.startControl = startControl;
        this.endControl = endControl;
    }

    /**
     * Constructs BezierInterpolator instance from given starting and ending controlPoints.
     * Control point x coordinates should be in 0..1 interval.
     */
    public BezierInterpolator(float p0x, final float p0y, final float p1x, final float p1y) {
        this(new PointF(p0x, p0y), new PointF(p1x, p1y));
    }

    /**
     * Constructs BezierInterpolator instance from given starting and ending controlPoints.
     * Control point x coordinates should be in 0..1 interval.
     */
    public BezierInterpolator(final double p0x, final double p0y, final double p1x, final double p1y) {
        this((float) p0x, (float) p0y, (float) p1x, (float) p1y);
    }

    /**
     * Constructs BezierInterpolator instance with the default preset controlPoints.
     */
    public BezierInterpolator() {
        // Index 19 has no case of its own, so this uses the default branch {0.15, 0.12, 0, 1}.
        this(getPresetValues(19)[0], getPresetValues(19)[1], getPresetValues(19)[2], getPresetValues(19)[3]);
    }

    /**
     * Returns interpolated value.
     *
     * @param input a float value representing the percentage of the animation (the input from the timing function) (0-1)
     */
    @Override
    public float getInterpolation(float input) {
        return sampleY(solveT(input));
    }

    /**
     * Evaluates the y coordinate of the curve for the given parameter.
     *
     * @param t curve parameter
     * @return result of the cubic bezier function
     */
    protected float sampleY(final float t) {
        // Polynomial form of the Bezier with end points (0,0) and (1,1). For control y values 0
        // and 1: c = 0, b = 3, a = -2, so y(0.5) = 0.5.
        coefficientC.y = 3 * startControl.y;
        coefficientB.y = 3 * (endControl.y - startControl.y) - coefficientC.y;
        coefficientA.y = 1 - coefficientC.y - coefficientB.y;
        return ((coefficientA.y * t + coefficientB.y) * t + coefficientC.y) * t;
    }

    /**
     * Solve t for the cubic bezier function power equation for x (Newton's method).
     *
     * @param x value to solve the cubic equation for
     * @return result t value for x.
     */
    protected float solveT(final float x) {
        // Newton's method starts from t = x, which is exact when x(t) is the identity.
        float x2 = x, d2, t2 = x2;
        int iterations = 1;

        do {
            coefficientC.x = 3 * startControl.x;
            coefficientB.x = 3 * (endControl.x - startControl.x) - coefficientC.x;
            coefficientA.x = 1 - coefficientC.x - coefficientB.x;
            float x_error = ((coefficientC.x + (coefficientB.x + coefficientA.x * t2) * t2) * t2) - x;
            // Stops once x(t) is within 0.001 of the target; otherwise it runs at most 13 passes.
            if (Math.abs(x_error) < 1e-3)
                break;

            d2 = coefficientC.x + (2 * coefficientB.x + 3 * coefficientA.x * t2) * t2;
            t2 -= x_error / d2;
            iterations++;
        } while (iterations < 14);

        // If the tolerance was never met, the last estimate is returned without any further check.
        return t2;
    }

    /**
     * Any index outside 0 to 18 returns the default curve.
     */
    protected static float[] getPresetValues(final int which) {

        switch (which) {

            // linear
            case 0:
                return new float[]{0, 0, 1, 1};

            // easeInSine, easeOutSine, easeInOutSine
            case 1:
                return new float[]{0.47f, 0, 0.745f, 0.715f};
            case 2:
                return new float[]{0.39f, 0.575f, 0.565f, 1};
            case 3:
                return new float[]{0.445f, 0.05f, 0.55f, 0.95f};

            case 4:
                return new float[]{0.26f, 0, 0.6f, 0.2f};
            case 5:
                return new float[]{0.4f, 0.8f, 0.74f, 1};
            case 6:
                return new float[]{0.48f, 0.04f, 0.52f, 0.96f};
            case 7:
                return new float[]{0.4f, 0, 0.68f, 0.06f};
            case 8:
                return new float[]{0.32f, 0.94f, 0.6f, 1};
            case 9:
                return new float[]{0.66f, 0, 0.34f, 1};
            case 10:
                return new float[]{0.52f, 0, 0.74f, 0};
            case 11:
                return new float[]{0.26f, 1, 0.48f, 1};
            case 12:
                return new float[]{0.76f, 0, 0.24f, 1};
            case 13:
                return new float[]{0.64f, 0, 0.78f, 0};
            case 14:
                return new float[]{0.22f, 1, 0.36f, 1};
            case 15:
                return new float[]{0.84f, 0, 0.16f, 1};
            case 16:
                return new float[]{0.66f, 0, 0.86f, 0};
            case 17:
                return new float[]{0.14f, 1, 0.34f, 1};
            case 18:
                return new float[]{0.9f, 0, 0.1f, 1};

            default:
                return new float[]{0.15f, 0.12f, 0, 1};
        }

    }

}
