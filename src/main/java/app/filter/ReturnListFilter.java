/*
 * Carries a text query, a from date, a to date and a label for a list filter; all fields start
 * null, and nothing checks that the from date precedes the to date.
 */
package app.filter;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Plain serializable holder with no change notification; setters assign unconditionally, so bound
 * views do not refresh on their own.
 */
public class ReturnListFilter implements Serializable {
    private String text;
    private Calendar fromDate;
    private Calendar toDate;
    private String label;

    public String getText() {
        return text;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public Calendar getToDate() {
        return toDate;
    }

    public String getLabel() {
        return label;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Stores the Calendar reference as given, so later changes to that object show through.
     */
    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
