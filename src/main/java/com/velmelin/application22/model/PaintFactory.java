/*
 * Builds fill and stroke Paint objects from color strings, using black whenever a color cannot be
 * parsed.
 */
package com.velmelin.application22.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

public class PaintFactory {

    /**
     * Merges the alpha into the color string with ViewUtils.applyAlpha before parsing; an
     * unparseable result falls back to opaque black.
     */
    public static Paint createPaint(String color, int alpha) {
        Paint paint = new Paint();

        try {
            paint.setColor(Color.parseColor(ViewUtils.applyAlpha(color, alpha)));
        } catch (IllegalArgumentException exception) {
            paint.setColor(Color.BLACK);
        }
        paint.setDither(false);
        paint.setStyle(Paint.Style.FILL);

        return paint;
    }

    public static Paint createStrokePaint(Context context, String color, int size) {
        Paint paint;

        // A size of zero means no stroke, so the caller gets null instead of a Paint. Any other
        // size is in dp and is converted to pixels, and this stroke color gets no alpha merge.
        if (size == 0) {
            paint = null;
        } else {
            paint = new Paint();

            try {
                paint.setColor(Color.parseColor(color));
            } catch (IllegalArgumentException exception) {
                paint.setColor(Color.BLACK);
            }

            paint.setStrokeWidth(AppUtils.dpToPx(context, size));
            paint.setDither(false);
            paint.setStyle(Paint.Style.STROKE);
        }

        return paint;
    }

}
