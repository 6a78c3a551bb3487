/*
 * Carries the user's visit, prescription and order counts as one
 * VisitPrescriptionAndOrderCountDTO. Gson takes it from the "Summary" key, leaving it null when
 * that key is absent; Jackson ignores unmapped keys.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.VisitPrescriptionAndOrderCountDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of VisitPrescriptionAndOrderCountOfUserSummaryResponse: the user's counts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VisitPrescriptionAndOrderCountOfUserSummaryResponseData {

	@SerializedName("Summary")
	private VisitPrescriptionAndOrderCountDTO summary;

	public VisitPrescriptionAndOrderCountDTO getSummary() {
		return summary;
	}

	public void setSummary(VisitPrescriptionAndOrderCountDTO summary) {
		this.summary = summary;
	}
}
