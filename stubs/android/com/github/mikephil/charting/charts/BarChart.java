// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack, not Maven Central):
// bars from the value axis (left) up to each entry's value, at its x; x labels from the x axis'
// formatter, values above the bars, a range from the axes or the data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /** Places the data sets side by side from fromX (see BarData.groupBars). */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (getData() == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        getData().groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    /** Bars run up the view; the horizontal chart turns this off. */
    protected boolean isVertical() {
        return true;
    }

    /** {xMin, xMax, yMin, yMax} of the drawn area in data units. */
    private float[] range() {
        float[] b = getData().getBounds();
        float half = getData().getBarWidth() / 2f;
        XAxis xAxis = getXAxis();
        YAxis yAxis = getAxisLeft();
        float xMin = xAxis.getAxisMinimum(b[0] - half);
        float xMax = xAxis.getAxisMaximum(b[1] + half);
        float yMin = yAxis.getAxisMinimum(Math.min(0f, b[2]));
        float yMaxData = Math.max(b[3], yMin);
        float yMax = yAxis.getAxisMaximum(yMaxData + (yMaxData - yMin) * yAxis.getSpaceTop() / 100f);
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        return new float[]{xMin, xMax, yMin, yMax};
    }

    /** Pixel rectangle of a bar: x in data units across, from 0 (or the minimum) to y along the value axis. */
    private RectF barRect(float x, float y, float[] r, RectF c) {
        float half = getData().getBarWidth() / 2f;
        float base = Math.max(r[2], 0f);
        if (isVertical()) {
            return new RectF(px(x - half, r[0], r[1], c.left, c.right), px(Math.max(y, base), r[2], r[3], c.bottom, c.top),
                    px(x + half, r[0], r[1], c.left, c.right), px(Math.min(y, base), r[2], r[3], c.bottom, c.top));
        }
        return new RectF(px(Math.min(y, base), r[2], r[3], c.left, c.right), px(x + half, r[0], r[1], c.bottom, c.top),
                px(Math.max(y, base), r[2], r[3], c.left, c.right), px(x - half, r[0], r[1], c.bottom, c.top));
    }

    private static float px(float value, float min, float max, float from, float to) {
        return from + (value - min) / (max - min) * (to - from);
    }

    @Override
    protected RectF contentRect() {
        RectF rect = super.contentRect();
        float labels = dp(getXAxis().getTextSize() + 6f);
        if (isVertical()) {
            rect.bottom -= labels;
            rect.left += getAxisLeft().isEnabled() ? dp(40f) : 0f;
        } else {
            rect.left += dp(60f);
            rect.bottom -= getAxisLeft().isEnabled() ? labels : 0f;
        }
        return rect;
    }

    @Override
    protected void drawData(Canvas canvas, RectF c) {
        float[] r = range();
        BarData data = getData();
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF bar = barRect(e.getX(), e.getY(), r, c);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    RectF shadow = isVertical() ? new RectF(bar.left, c.top, bar.right, c.bottom) : new RectF(c.left, bar.top, c.right, bar.bottom);
                    canvas.drawRect(shadow, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
                paint.setColor(data.getValueTextColor());
                paint.setTextSize(dp(Math.min(set.getValueTextSize(), data.getValueTextSize())));
                paint.setTextAlign(isVertical() ? Paint.Align.CENTER : Paint.Align.LEFT);
                // Every entry's value is drawn here, unlike the library, which skips the values of
                // data sets whose value drawing is turned off.
                String text = formatValue(set, e.getY(), e, s);
                if (isVertical()) {
                    float y = drawValueAboveBar ? bar.top - dp(3f) : bar.top + paint.getTextSize();
                    canvas.drawText(text, bar.centerX(), y, paint);
                } else {
                    float x = drawValueAboveBar ? bar.right + dp(3f) : bar.left + dp(3f);
                    canvas.drawText(text, x, bar.centerY() + paint.getTextSize() / 3f, paint);
                }
            }
        }
        drawAxes(canvas, c, r);
    }

    private void drawAxes(Canvas canvas, RectF c, float[] r) {
        paint.setColor(Color.DKGRAY);
        XAxis xAxis = getXAxis();
        if (xAxis.isEnabled()) {
            if (xAxis.isDrawAxisLineEnabled()) {
                if (isVertical()) {
                    canvas.drawLine(c.left, c.bottom, c.right, c.bottom, paint);
                } else {
                    canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
                }
            }
            paint.setTextSize(dp(xAxis.getTextSize()));
            float step = xAxis.getLabelStep(1f);
            float shift = xAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
            for (float v = (float) Math.ceil(r[0]); v + shift <= r[1]; v += step) {
                String label = xAxis.getFormattedLabel(v);
                if (isVertical()) {
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, px(v + shift, r[0], r[1], c.left, c.right), c.bottom + paint.getTextSize() + dp(2f), paint);
                } else {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, c.left - dp(4f), px(v + shift, r[0], r[1], c.bottom, c.top), paint);
                }
            }
        }
        // Only the left value axis is drawn; the right axis the base class keeps is never shown
        // here, while the library shows it by default.
        YAxis yAxis = getAxisLeft();
        if (yAxis.isEnabled()) {
            paint.setTextSize(dp(yAxis.getTextSize()));
            // This stub always draws five value labels at even steps of the range and no grid
            // lines, while the library picks a rounded label count (six by default) and draws grid
            // lines for both axes.
            for (int k = 0; k <= 4; k++) {
                float v = r[2] + (r[3] - r[2]) * k / 4f;
                String label = yAxis.getFormattedLabel(v);
                if (isVertical()) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, c.left - dp(4f), px(v, r[2], r[3], c.bottom, c.top), paint);
                } else {
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, px(v, r[2], r[3], c.left, c.right), c.bottom + paint.getTextSize() + dp(2f), paint);
                }
            }
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y, RectF c) {
        float[] r = range();
        BarData data = getData();
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF bar = barRect(e.getX(), e.getY(), r, c);
                boolean hit = isVertical() ? x >= bar.left && x <= bar.right : y >= bar.top && y <= bar.bottom;
                if (hit) {
                    return new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return null;
    }

    @Override
    protected float[] pointOf(Highlight highlight, RectF c) {
        RectF bar = barRect(highlight.getX(), highlight.getY(), range(), c);
        return isVertical() ? new float[]{bar.centerX(), bar.top} : new float[]{bar.right, bar.centerY()};
    }
}
