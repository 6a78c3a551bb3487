/*
 * Holds the month-wide block that sits beside a page of tour plan days. Jackson's
 * UpperCamelCaseStrategy maps each field to a capitalised key, for example canEdit to "CanEdit"
 * and approvalList to "ApprovalList", and keys not listed here are ignored.
 */
package com.dalveno.generic.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import com.dalveno.generic.dto.ApprovalDTO;

import java.util.List;
import java.util.Map;

/**
 * Month-wide values of a tour plan list: the summary (label to value), the month's approval state and
 * approvals, and whether the caller may
 * edit or approve the month's plan.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class ZaltaRoListOthers {

    /**
     * Both labels and values are strings, so any figure in the summary arrives as text for the
     * caller to show or parse.
     */
    private Map<String, String> summary;

    /**
     * Boolean objects rather than primitives, so a flag missing from the JSON stays null; callers
     * must handle null before unboxing to boolean.
     */
    private Boolean canEdit;

    private Boolean canApprove;
    /**
     * Maps to "IsApproved"; the getter getIsApproved keeps the same property name as the field, so
     * Jackson sees one property, not two.
     */
    private Boolean isApproved;
    private List<ApprovalDTO> approvalList;

    public Map<String, String> getSummary() {
        return summary;
    }

    public void setSummary(Map<String, String> summary) {
        this.summary = summary;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public Boolean getCanApprove() {
        return canApprove;
    }

    public void setCanApprove(Boolean canApprove) {
        this.canApprove = canApprove;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

    public List<ApprovalDTO> getApprovalList() {
        return approvalList;
    }

    public void setApprovalList(List<ApprovalDTO> approvalList) {
        this.approvalList = approvalList;
    }
}
