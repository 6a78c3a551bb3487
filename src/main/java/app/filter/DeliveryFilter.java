/*
 * Holds a delivery list's date range and status name. Every setter calls notifyChange, so data
 * binding redraws all bound fields after any single change.
 */
package app.filter;

import androidx.databinding.BaseObservable;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Delivery list filter: a date range and a delivery status name.
 */
public class DeliveryFilter extends BaseObservable implements Serializable {
    private Calendar startDate;
    private Calendar endDate;
    /**
     * A DeliveryStatus name is expected here; ALL stands for no status selection.
     */
    private String status;

    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
        notifyChange();
    }

    public Calendar getEndDate() {
        return endDate;
    }

    /**
     * Nothing checks that the end date comes after the start date, and either date may be null.
     */
    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
        notifyChange();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        notifyChange();
    }
}
