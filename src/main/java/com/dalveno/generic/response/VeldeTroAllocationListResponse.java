package com.dalveno.generic.response;

/**
 * Answer to veldeTro/allocationList: one page of sample allocations.
 */
public class VeldeTroAllocationListResponse extends BaseResponse<VeldeTroAllocationListResponseData> {
}
