/*
 * Draws a list of strings as stacked rows around a centred selected row and turns vertical drags
 * into a new selection. setItems replaces the rows and keeps the selection by its text.
 * setSelectedIndex moves the selection and runs the listener. onTouchEvent adds up the drag in
 * dragOffset, which onDraw adds to every row's position until a release rounds it to whole rows.
 */
package com.dallaren.android.eb.mine.util.freedate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.Format;
import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the middle row is the selected item, the rows above and below
 * are drawn fainter. Dragging turns the wheel; on release it settles on the nearest row and tells
 * its listener.
 */
public class WheelPicker extends View {
    private static final int VISIBLE_ROWS = 5;
    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedItemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null shows each item's text unchanged; otherwise shown passes the item's text to
     * Format.format.
     */
    private Format dataFormat;
    /**
     * Index into items. setSelectedIndex clamps it to the list, and setItems keeps it at 0 for an
     * empty list, where getSelectedItem gives null.
     */
    private int selectedIndex;
    private float dragOffset;
    private float lastY;
    /**
     * Run by setSelectedIndex on every selection, whether it comes from code or from a drag.
     * setItems does not run it.
     */
    private Runnable onSelected;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(16 * density);
        textPaint.setColor(Color.parseColor("#BBBBBB"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedItemPaint.setTextSize(18 * density);
        selectedItemPaint.setColor(Color.parseColor("#333333"));
        selectedItemPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public Paint getSelectedItemPaint() {
        return selectedItemPaint;
    }

    /** How each item is shown. */
    public void setDataFormat(Format format) {
        this.dataFormat = format;
        invalidate();
    }

    /** Replaces the items, keeping the selected item when it is still there. */
    public void setItems(List<String> newItems) {
        String selected = getSelectedItem();
        items.clear();
        items.addAll(newItems);
        int index = selected == null ? -1 : items.indexOf(selected);
        // Keeps the same text when it is still present, else clamps the old index. With "31"
        // selected in a list of 31 days and 30 new items, indexOf gives -1 and the index becomes
        // min(30, 29) = 29, the row "30".
        selectedIndex = index >= 0 ? index : Math.min(selectedIndex, Math.max(0, items.size() - 1));
        invalidate();
    }

    public List<String> getItems() {
        // Returns the backing list itself, so changing it skips the clamping that setItems does.
        return items;
    }

    public String getSelectedItem() {
        return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Selects the item with this text; false when there is none. */
    public boolean setSelectedItem(String item) {
        int index = items.indexOf(item);
        if (index < 0) {
            return false;
        }
        setSelectedIndex(index);
        return true;
    }

    public void setSelectedIndex(int index) {
        if (items.isEmpty()) {
            // An empty wheel selects nothing and runs no listener.
            return;
        }
        // Out-of-range indexes are clamped, so a drag past either end stops on the first or last
        // row.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        dragOffset = 0;
        invalidate();
        if (onSelected != null) {
            onSelected.run();
        }
    }

    void setOnSelectedListener(Runnable listener) {
        this.onSelected = listener;
    }

    private float rowHeight() {
        // Row height follows the selected text size: 18dp at density 2 is 36px of text and 79.2px
        // rows.
        return selectedItemPaint.getTextSize() * 2.2f;
    }

    private String shown(String item) {
        return dataFormat == null ? item : dataFormat.format(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall, 396px for 79.2px rows. resolveSize gives way to an exact or smaller
        // limit from the parent.
        int height = (int) (rowHeight() * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + (i - selectedIndex) * row + dragOffset;
            // Rows more than one row beyond the top or bottom edge are skipped; rows only partly
            // outside are still drawn.
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            // While a drag is in progress, no row uses the selected paint.
            Paint paint = i == selectedIndex && dragOffset == 0 ? selectedItemPaint : textPaint;
            // ascent is negative, so subtracting the mean of descent and ascent centres the glyphs
            // vertically on y.
            canvas.drawText(shown(items.get(i)), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down is what makes the view receive the move and up events
                // that follow.
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Counts the whole rows moved, rounded to the nearest. Dragging up gives a
                // negative offset and moves to later items: with 79.2px rows, 100px up gives
                // round(1.26) = 1, the next item, while 30px gives 0 and the wheel snaps back. A
                // cancel settles the same way as a release.
                int moved = Math.round(-dragOffset / rowHeight());
                if (moved != 0) {
                    setSelectedIndex(selectedIndex + moved);
                } else {
                    dragOffset = 0;
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
