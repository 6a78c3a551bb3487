package com.dalveno.generic.response;

/**
 * Answer to summary/visitPrescriptionAndOrderCountOfUser
 */
public class VisitPrescriptionAndOrderCountOfUserSummaryResponse extends BaseResponse<VisitPrescriptionAndOrderCountOfUserSummaryResponseData> {
}
