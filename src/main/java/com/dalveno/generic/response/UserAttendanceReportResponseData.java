/*
 * Holds the attendance report of the answer. Jackson's UpperCamelCaseStrategy maps the field
 * report to the JSON key "Report", so renaming the field changes the expected key. Keys not mapped
 * here are skipped.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserAttendanceReportDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

/** The attendance counts, under "Report". */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class UserAttendanceReportResponseData {

    private UserAttendanceReportDTO report;

    public UserAttendanceReportDTO getReport() {
        return report;
    }

    public void setReport(UserAttendanceReportDTO report) {
        this.report = report;
    }
}
