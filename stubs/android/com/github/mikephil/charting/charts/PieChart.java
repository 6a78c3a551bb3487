// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack, not Maven Central):
// slices in proportion to the entries' values, from the rotation angle clockwise, with their values
// (as percentages when asked) and an optional hole in the middle.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * Draws the pie: each slice sweeps its |value| share of 360 degrees from rotationAngle, trimmed by
 * half the slice space on each side, with its value or percentage and its label at the slice's
 * middle angle, halfway across the ring when a hole is shown. The translucent circle and the hole
 * are then painted over the slices. highlightAt maps a touch inside the circle to the first slice
 * whose cumulative sweep reaches the touch angle. Unlike MPAndroidChart, where enabled rotation
 * lets the user spin the pie by dragging, the rotation flag here is only stored.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows each slice's share of the total in percent instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    private RectF circle(RectF c) {
        float radius = Math.min(c.width(), c.height()) / 2f;
        return new RectF(c.centerX() - radius, c.centerY() - radius, c.centerX() + radius, c.centerY() + radius);
    }

    private float total(IPieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += Math.abs(set.getEntryForIndex(i).getValue());
        }
        return sum;
    }

    @Override
    protected void drawData(Canvas canvas, RectF c) {
        IPieDataSet set = getData().getDataSet();
        RectF oval = circle(c);
        float total = total(set);
        if (total <= 0f) {
            return;
        }
        float angle = rotationAngle;
        float radius = oval.width() / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2f, Math.max(0f, sweep - set.getSliceSpace()), true, paint);
            if (sweep > 0f) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float labelRadius = radius * (drawHole ? (1f + holeRadiusPercent / 100f) / 2f : 0.6f);
                float x = oval.centerX() + (float) Math.cos(middle) * labelRadius;
                float y = oval.centerY() + (float) Math.sin(middle) * labelRadius;
                float shown = usePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                paint.setColor(getData().getValueTextColor());
                paint.setTextSize(dp(getData().getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(formatValue(set, shown, e, 0), x, y, paint);
                if (e.getLabel() != null && !e.getLabel().isEmpty()) {
                    canvas.drawText(e.getLabel(), x, y + paint.getTextSize(), paint);
                }
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(oval.centerX(), oval.centerY(), radius * transparentCircleRadiusPercent / 100f, paint);
            paint.setAlpha(255);
            paint.setColor(holeColor);
            canvas.drawCircle(oval.centerX(), oval.centerY(), radius * holeRadiusPercent / 100f, paint);
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y, RectF c) {
        IPieDataSet set = getData().getDataSet();
        RectF oval = circle(c);
        float dx = x - oval.centerX();
        float dy = y - oval.centerY();
        float total = total(set);
        if (total <= 0f || Math.hypot(dx, dy) > oval.width() / 2f) {
            return null;
        }
        float touch = (float) Math.toDegrees(Math.atan2(dy, dx));
        float from = ((touch - rotationAngle) % 360f + 360f) % 360f;
        float angle = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            angle += Math.abs(e.getValue()) / total * 360f;
            if (from <= angle) {
                return new Highlight(e.getX(), e.getY(), 0);
            }
        }
        return null;
    }

    @Override
    protected float[] pointOf(Highlight highlight, RectF c) {
        RectF oval = circle(c);
        return new float[]{oval.centerX(), oval.centerY()};
    }
}
