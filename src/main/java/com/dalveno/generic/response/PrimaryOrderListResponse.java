package com.dalveno.generic.response;

/**
 * Answer to primaryOrder/list
 */
public class PrimaryOrderListResponse extends BaseResponse<PrimaryOrderListResponseData> {
}
