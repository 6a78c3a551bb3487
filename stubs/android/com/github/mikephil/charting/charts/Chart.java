// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack, not Maven Central):
// the base chart view. It keeps the data, description, legend, x axis and marker set on it, draws the
// data plainly (each chart type in drawData), and on a tap picks the value under the finger, tells the
// listener and shows the marker over it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The description is kept but never drawn in this stub, unlike the library, which draws its
     * text in a corner of the chart by default.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final float[] extraOffsets = new float[4];
    private T data;
    private MarkerView marker;
    private Highlight highlight;
    private boolean highlightPerTap = true;
    /**
     * Only stored: nothing in this stub drags or flings, so the coefficient has no effect, unlike
     * the library.
     */
    private float dragDecelerationFrictionCoef = 0.9f;
    private OnChartValueSelectedListener selectionListener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Picks these values (only the first is shown); null picks none. */
    public void highlightValues(Highlight[] highlights) {
        highlight = highlights == null || highlights.length == 0 ? null : highlights[0];
        invalidate();
    }

    /** Room around the chart, in dp: left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The drawing area: the view less the extra offsets and the legend's band. */
    protected RectF contentRect() {
        RectF rect = new RectF(dp(extraOffsets[0]), dp(extraOffsets[1]),
                getWidth() - dp(extraOffsets[2]), getHeight() - dp(extraOffsets[3]));
        if (legend.isEnabled() && !legend.isDrawInsideEnabled()) {
            float band = dp(legend.getTextSize() + 8f);
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                rect.top += band;
            } else {
                rect.bottom -= band;
            }
        }
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawData(canvas, contentRect());
        drawLegend(canvas);
        if (marker != null && highlight != null) {
            Entry entry = entryFor(highlight);
            if (entry != null) {
                float[] point = pointOf(highlight, contentRect());
                marker.refreshContent(entry, highlight);
                MPPointF offset = marker.getOffset();
                canvas.save();
                // The marker is moved by its offset only; the library's MarkerView also shifts it
                // so that it stays inside the chart.
                canvas.translate(point[0] + offset.x, point[1] + offset.y);
                marker.draw(canvas);
                canvas.restore();
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float box = dp(legend.getTextSize());
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? dp(legend.getYOffset()) + box : getHeight() - dp(legend.getYOffset()) - box / 2f;
        float x = dp(legend.getXOffset());
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            float width = box + dp(4f) + paint.measureText(label);
            float left = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT
                    ? getWidth() - x - width : x;
            paint.setColor(set.getColor(0));
            canvas.drawRect(left, y - box, left + box, y, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(label, left + box + dp(4f), y, paint);
            if (vertical) {
                y += top ? box + dp(legend.getYEntrySpace() + 2f) : -(box + dp(legend.getYEntrySpace() + 2f));
            } else {
                x += width + dp(legend.getXEntrySpace());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || !highlightPerTap) {
            return super.onTouchEvent(event);
        }
        // Any touch that ends counts as a tap here, drags included, and tapping the picked value
        // again keeps it picked; the library reacts only to single taps and clears a value that is
        // tapped twice.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight picked = highlightAt(event.getX(), event.getY(), contentRect());
            highlight = picked;
            if (selectionListener != null) {
                if (picked == null) {
                    selectionListener.onNothingSelected();
                } else {
                    selectionListener.onValueSelected(entryFor(picked), picked);
                }
            }
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The entry a highlight points at, or null. */
    protected Entry entryFor(Highlight h) {
        if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        IDataSet<? extends Entry> set = data.getDataSets().get(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX() && e.getY() == h.getY()) {
                return e;
            }
        }
        return null;
    }

    /** Draws the data sets into the content area. */
    protected abstract void drawData(Canvas canvas, RectF content);

    /** The value drawn at this touch point, or null. */
    protected abstract Highlight highlightAt(float x, float y, RectF content);

    /** Where (pixels) the marker of a picked value goes. */
    protected abstract float[] pointOf(Highlight highlight, RectF content);

    /** The text of a drawn value: the data set's formatter, else the data's, else the number. */
    protected String formatValue(IDataSet<? extends Entry> set, float value, Entry entry, int setIndex) {
        if (set.getValueFormatter() != null) {
            return set.getValueFormatter().getFormattedValue(value, entry, setIndex);
        }
        if (data.getValueFormatter() != null) {
            return data.getValueFormatter().getFormattedValue(value, entry, setIndex);
        }
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
