/*
 * Hosts a horizontal LinearLayout row of columns inside a scroll view and draws temperature lines
 * over them. Subclasses call clearColumns, then addColumn once per column with that column's point
 * views. The row keeps the views and the point arrays in the same order, so child i pairs with
 * points entry i. After the children draw, the row joins point k of every column into line k and
 * puts a dot at each point.
 */
package com.smart.system.weather.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of weather columns that scrolls sideways, with temperature lines drawn through each
 * column's points (one line per point of a column: e.g. the highs and the lows).
 */
public abstract class TemperatureLineChart extends HorizontalScrollView {
    private final Row row;

    public TemperatureLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new Row(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    protected void clearColumns() {
        row.removeAllViews();
        // Views and points are cleared together so their indices stay in step.
        row.points.clear();
    }

    protected void addColumn(View column, View... points) {
        row.addView(column);
        row.points.add(points);
    }

    /** The place of a value between low and high on a scale of the given height: high at 0. */
    protected static int offsetOf(int value, int low, int high, int height) {
        // Uses integer division. Value 20, low 10, high 30 and height 160 give (30-20)*160/20 =
        // 80, the middle. Equal low and high put every point at the middle.
        return high == low ? height / 2 : (high - value) * height / (high - low);
    }

    protected static int parse(String temperature) {
        try {
            // For example, "25°" gives 25. A null or non-numeric string gives 0.
            return Integer.parseInt(temperature.replace("°", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static class Row extends LinearLayout {
        final List<View[]> points = new ArrayList<>();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int[] colors = {0xFFFF9800, 0xFF2196F3};

        Row(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // The number of lines comes from the first column, so every column has to pass the
            // same number of points.
            for (int line = 0; !points.isEmpty() && line < points.get(0).length; line++) {
                // The colour is picked by line index, cycling through the two entries.
                paint.setColor(colors[line % colors.length]);
                float lastX = 0;
                float lastY = 0;
                for (int i = 0; i < points.size(); i++) {
                    float[] xy = center(getChildAt(i), points.get(i)[line]);
                    // The dot radius is 1.5 stroke widths, which is 3 dp.
                    canvas.drawCircle(xy[0], xy[1], paint.getStrokeWidth() * 1.5f, paint);
                    if (i > 0) {
                        canvas.drawLine(lastX, lastY, xy[0], xy[1], paint);
                    }
                    lastX = xy[0];
                    lastY = xy[1];
                }
            }
        }

        private float[] center(View column, View point) {
            float x = column.getLeft() + column.getWidth() / 2f;
            float y = point.getHeight() / 2f;
            // Adds each top offset from the point up to the row, which gives the point's middle in
            // row coordinates.
            for (View v = point; v != null && v != this; v = (View) v.getParent()) {
                y += v.getTop();
            }
            return new float[]{x, y};
        }
    }
}
