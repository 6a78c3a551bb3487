/*
 * Holds the invoice list's date range and a status string. There is no copy method, so a sheet
 * that edits this object changes the shared filter directly. Each setter refreshes all bindings
 * through notifyChange.
 */
package app.filter;

import androidx.databinding.BaseObservable;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Invoice list filter: a date range and an invoice status name.
 */
public class InvoiceFilterDetails extends BaseObservable implements Serializable {
    private Calendar startDate;
    private Calendar endDate;
    private String invoiceStatusFilter;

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

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
        notifyChange();
    }

    public String getInvoiceStatusFilter() {
        return invoiceStatusFilter;
    }

    /**
     * Stored as given, including null; notifyChange fires even when the value is unchanged.
     */
    public void setInvoiceStatusFilter(String invoiceStatusFilter) {
        this.invoiceStatusFilter = invoiceStatusFilter;
        notifyChange();
    }
}
