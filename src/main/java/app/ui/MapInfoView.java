package app.ui;

import android.content.Context;
import android.widget.TextView;

import com.dalveno.seliconPlus.beacon2.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Marker view that shows a formatted value
 */
public class MapInfoView extends MarkerView {

    private TextView contentView;

    /**
     * Constructor
     *
     * @param context  application context
     * @param layoutId layout id of the view
     */
    public MapInfoView(Context context, int layoutId) {
        super(context, layoutId);
        this.contentView = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry item, Highlight marker) {
        // Candle entries show their high value. Other entries show their y value.
        if (item instanceof CandleEntry) {
            CandleEntry clusterItem = (CandleEntry) item;
            contentView.setText("" + Utils.formatNumber(clusterItem.getHigh(), 0, true));
        } else {
            contentView.setText("" + Utils.formatNumber(item.getY(), 0, true));
        }
        // The text is set before super runs.
        super.refreshContent(item, marker);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the view horizontally and places it above the point. For example, width 200 and
        // height 80 give an offset of (-100, -80).
        return new MPPointF((-getWidth() / 2), -getHeight());
    }
}
