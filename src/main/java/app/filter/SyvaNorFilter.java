package app.filter;

import androidx.databinding.BaseObservable;
import app.model2.RegionRecord;
import app.model2.ReportRecord;
import java.io.Serializable;

/**
 * Field-force list filter: the market level and the market picked in it.
 */
public class SyvaNorFilter extends BaseObservable implements Serializable {
    private RegionRecord marketLevel;
    /**
     * status holds a ReportRecord, the type the other filters use for a market.
     */
    private ReportRecord status;

    /** A copy for a filter sheet to edit; null gives an empty filter. */
    public static SyvaNorFilter copy(SyvaNorFilter original) {
        SyvaNorFilter copy = new SyvaNorFilter();
        if (original != null) {
            // Both records are shared with the original, not copied.
            copy.marketLevel = original.marketLevel;
            copy.status = original.status;
        }
        return copy;
    }

    public RegionRecord getMarketLevel() {
        return marketLevel;
    }

    public void setMarketLevel(RegionRecord marketLevel) {
        this.marketLevel = marketLevel;
        notifyChange();
    }

    public ReportRecord getStatus() {
        return status;
    }

    public void setStatus(ReportRecord status) {
        this.status = status;
        notifyChange();
    }
}
