package com.dalveno.generic.response;

/**
 * Answer to dailySalesTarget/list
 */
public class DailySalesTargetListResponse extends BaseResponse<DailySalesTargetListResponseData> {
}
