package app.filter;

import androidx.databinding.BaseObservable;
import app.model2.SalesRecord;
import java.io.Serializable;

/**
 * Stock list filter: the sales centre whose stock is listed.
 */
public class StockFilter extends BaseObservable implements Serializable {
    private SalesRecord salesRecord;

    public SalesRecord getSalesRecord() {
        return salesRecord;
    }

    public void setSalesRecord(SalesRecord salesRecord) {
        this.salesRecord = salesRecord;
        // Refreshes all bindings on this object, even if the same record is set again.
        notifyChange();
    }
}
