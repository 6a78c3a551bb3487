/*
 * Keeps a date range, a status string and a SurveyTypeRecord for a list filter, and notifies bound
 * views only when a setter actually changes a value. Getters come in pairs of names over the same
 * field.
 */
package app.filter;

import androidx.databinding.BaseObservable;
import app.model2.SurveyTypeRecord;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Objects;

/**
 * Survey and exam answer list filter: a date range, approval status name and survey type.
 */
public class SurveyFilter extends BaseObservable implements Serializable {
    private Calendar fromDate;
    private Calendar toDate;
    private String status;
    private SurveyTypeRecord team;

    /** A copy for a filter sheet to edit; null gives an empty filter. */
    public static SurveyFilter from(SurveyFilter other) {
        SurveyFilter copy = new SurveyFilter();
        if (other != null) {
            // Copies references only, so the Calendar and SurveyTypeRecord objects are shared with
            // other; a null source yields a filter whose fields are all null.
            copy.fromDate = other.fromDate;
            copy.toDate = other.toDate;
            copy.status = other.status;
            copy.team = other.team;
        }
        return copy;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public Calendar getStartDate() {
        return fromDate;
    }

    public void setStartDate(Calendar fromDate) {
        // Calendar.equals compares the instant and the calendar settings, so setting a different
        // Calendar for the same moment neither assigns nor notifies, and the old object is kept.
        if (!Objects.equals(this.fromDate, fromDate)) {
            this.fromDate = fromDate;
            notifyChange();
        }
    }

    public Calendar getToDate() {
        return toDate;
    }

    public Calendar getEndDate() {
        return toDate;
    }

    public void setEndDate(Calendar toDate) {
        if (!Objects.equals(this.toDate, toDate)) {
            this.toDate = toDate;
            notifyChange();
        }
    }

    public String getStatus() {
        return status;
    }

    public String getApproveFilter() {
        return status;
    }

    public void setStatus(String status) {
        if (!Objects.equals(this.status, status)) {
            this.status = status;
            notifyChange();
        }
    }

    public SurveyTypeRecord getTeam() {
        return team;
    }

    public SurveyTypeRecord getSurveyType() {
        return team;
    }

    public void setTeam(SurveyTypeRecord team) {
        // Whether a new team counts as a change depends on SurveyTypeRecord's equals, which is
        // identity unless that class overrides it.
        if (!Objects.equals(this.team, team)) {
            this.team = team;
            notifyChange();
        }
    }
}
