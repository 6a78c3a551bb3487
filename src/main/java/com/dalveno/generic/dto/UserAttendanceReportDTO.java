/*
 * Holds six day counts for one user as sent in JSON: present, late, short leave, absent, leave and
 * holiday. It extends BaseDTO, not BaseEntityDTO. Gson maps each field by its quoted key; Jackson
 * ignores unknown keys and omits nulls.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * A user's attendance counts by kind of day.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class UserAttendanceReportDTO extends BaseDTO {

    /**
     * Counts are boxed Integers, so a count missing from the JSON stays null rather than 0; code
     * that sums or shows them must handle null.
     */
    @SerializedName("Present")
    private Integer present;

    @SerializedName("Late")
    private Integer late;

    @SerializedName("ShortLeave")
    private Integer shortLeave;

    @SerializedName("Absent")
    private Integer absent;

    @SerializedName("Leave")
    private Integer leave;

    @SerializedName("Holiday")
    private Integer holiday;

    public Integer getPresent() {
        return present;
    }

    public void setPresent(Integer present) {
        this.present = present;
    }

    public Integer getLate() {
        return late;
    }

    public void setLate(Integer late) {
        this.late = late;
    }

    public Integer getShortLeave() {
        return shortLeave;
    }

    public void setShortLeave(Integer shortLeave) {
        this.shortLeave = shortLeave;
    }

    public Integer getAbsent() {
        return absent;
    }

    public void setAbsent(Integer absent) {
        this.absent = absent;
    }

    public Integer getLeave() {
        return leave;
    }

    public void setLeave(Integer leave) {
        this.leave = leave;
    }

    public Integer getHoliday() {
        return holiday;
    }

    public void setHoliday(Integer holiday) {
        this.holiday = holiday;
    }
}
