/*
 * Pairs a LeaveTypeDTO with two Integer day counts. A remaining balance, such as 12 allocated
 * minus 5 consumed giving 7, is not computed here.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * A user's leave account for one leave type and year: days allocated and days taken.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class LeaveAccountDTO extends BaseEntityDTO {

    @SerializedName("LeaveType")
    private LeaveTypeDTO leaveType;

    /**
     * Boxed Integer: either count can be null, so check both before arithmetic to avoid a
     * NullPointerException on unboxing.
     */
    @SerializedName("Allocated")
    private Integer allocated;

    @SerializedName("LeaveConsumed")
    private Integer leaveConsumed;

    public LeaveTypeDTO getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(LeaveTypeDTO leaveType) {
        this.leaveType = leaveType;
    }

    public Integer getAllocated() {
        return allocated;
    }

    public void setAllocated(Integer allocated) {
        this.allocated = allocated;
    }

    public Integer getLeaveConsumed() {
        return leaveConsumed;
    }

    public void setLeaveConsumed(Integer leaveConsumed) {
        this.leaveConsumed = leaveConsumed;
    }
}
