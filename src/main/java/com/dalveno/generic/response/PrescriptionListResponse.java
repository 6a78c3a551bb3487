package com.dalveno.generic.response;

/**
 * Answer to prescription/list: one page of prescriptions.
 */
public class PrescriptionListResponse extends BaseResponse<PrescriptionListResponseData> {
}
