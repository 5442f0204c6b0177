/*
 * Draws an ImageSpan's drawable so that its vertical middle sits on the middle of the paint's text
 * height instead of on the baseline. getSize reports the drawable's width and stretches the line's
 * font metrics around that middle. draw uses the same middle when it translates the canvas, so the
 * two methods must stay in step.
 */
package com.dallaren.android.eb.series.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

/* ImageSpan that centers its drawable vertically on the text line. */
public final class CenteredImageSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CenteredImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // PatchProxy is asked first. When it reports the call as supported, its result replaces
        // the measurement below; draw follows the same pattern with its own number.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, charSequence, new Integer(start), new Integer(end), fontMetricsInt}, this, changeQuickRedirect, false, 8447);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Rect bounds = getDrawable().getBounds();
        // Metrics are only changed when the layout passes an object to fill. The width returned is
        // bounds.right, which equals the drawable width only when its left bound is 0.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fontMetricsInt2 = paint.getFontMetricsInt();
            int halfTextHeight = (fontMetricsInt2.descent - fontMetricsInt2.ascent) / 2;
            int halfDrawableHeight = (bounds.bottom - bounds.top) / 2;
            // Example: ascent -20 and descent 6 give a half text height of 13 and a centerY of -7.
            // A 30 px drawable then sets ascent and top to -22 and bottom and descent to 8, so the
            // line grows to fit the image.
            int centerY = fontMetricsInt2.ascent + halfTextHeight;
            fontMetricsInt.ascent = centerY - halfDrawableHeight;
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = centerY + halfDrawableHeight;
            fontMetricsInt.descent = fontMetricsInt.bottom;
        }
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, charSequence, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 8446).isSupported) {
            return;
        }
        Drawable drawable = getDrawable();
        // save and restore keep the translation from affecting later drawing on this canvas.
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // The drawable's top is baseline y + descent - half text height - half drawable height.
        // With y 100 and the numbers above, 100 + 6 - 13 - 15 = 78, so its middle lands at 93,
        // which is baseline + centerY (-7), as in getSize.
        canvas.translate(x, (((y + fontMetricsInt.descent) - ((fontMetricsInt.descent - fontMetricsInt.ascent) / 2)) - ((drawable.getBounds().bottom - drawable.getBounds().top) / 2)));
        drawable.draw(canvas);
        canvas.restore();
    }
}
