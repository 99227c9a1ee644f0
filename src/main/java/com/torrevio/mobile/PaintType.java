package com.torrevio.mobile;

import android.graphics.Paint;

/**
 * How an area of an {@link ImageMap} is highlighted: its colour, filled or stroked.
 */
public class PaintType {

    final int color;
    final Paint.Style style;

    public PaintType(int color, Paint.Style style) {
        this.color = color;
        this.style = style;
    }
}
