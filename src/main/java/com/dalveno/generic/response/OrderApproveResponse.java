package com.dalveno.generic.response;

/**
 * Answer to primaryOrder/approve and fenroBex/approve
 */
public class OrderApproveResponse extends BaseResponse<OrderApproveResponseData> {
}
