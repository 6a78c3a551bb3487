package com.dalveno.generic.response;

/**
 * Answer to transport/list: one page of transportation methods.
 */
public class TransportListResponse extends BaseResponse<TransportListResponseData> {
}
