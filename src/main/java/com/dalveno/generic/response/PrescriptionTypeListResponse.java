package com.dalveno.generic.response;

/**
 * Answer to prescriptionType/list: one page of prescription types.
 */
public class PrescriptionTypeListResponse extends BaseResponse<PrescriptionTypeListResponseData> {
}
