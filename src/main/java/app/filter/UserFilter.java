package app.filter;

import app.model2.RegionRecord;
import app.model2.ReportRecord;

/**
 * Filter of the stored users: a user role (region) and a market (report); either may be null.
 */
public class UserFilter {
    /**
     * Both fields are final, so a filter is fixed once built; build a new one to change it.
     */
    private final RegionRecord region;
    private final ReportRecord report;

    public UserFilter(RegionRecord region, ReportRecord report) {
        this.region = region;
        this.report = report;
    }

    public RegionRecord getRegion() {
        return region;
    }

    public ReportRecord getReport() {
        return report;
    }
}
