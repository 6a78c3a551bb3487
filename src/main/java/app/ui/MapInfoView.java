package app.ui;

import android.content.Context;
import android.widget.TextView;

import com.dalveno.seliconPlus.beacon2.R;

import j8.h_2;

import k8.k_2;

import m8.c_2;

import r8.e_2;
import r8.i_2;

/**
 * Marker view that shows a formatted value
 */
public class MapInfoView extends h_2 {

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
    public void b(k_2 item, c_2 marker) {
        // Cluster items show the value from h(). Other items show the value from c().
        if (item instanceof k8.h_2) {
            k8.h_2 clusterItem = (k8.h_2) item;
            contentView.setText("" + i_2.h(clusterItem.h(), 0, true));
        } else {
            contentView.setText("" + i_2.h(item.c(), 0, true));
        }
        // The text is set before super runs.
        super.b(item, marker);
    }

    @Override
    public e_2 getOffset() {
        // Centres the view horizontally and places it above the point. For example, width 200 and
        // height 80 give an offset of (-100, -80).
        return new e_2((-getWidth() / 2), -getHeight());
    }
}
