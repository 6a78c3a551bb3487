// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack, not Maven Central):
// the bar series of a bar chart, with the bar width in x units.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Places the series side by side: the group of entry i starts at fromX + i * group width, where a
     * group is the bars of every series with barSpace around each and groupSpace after them.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int setCount = getDataSetCount();
        float groupWidth = setCount * (barWidth + barSpace) + groupSpace;
        for (int s = 0; s < setCount; s++) {
            IBarDataSet set = getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float start = fromX + i * groupWidth + groupSpace / 2f;
                set.getEntryForIndex(i).setX(start + s * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f);
            }
        }
    }
}
