package com.dalveno.generic.response;

/**
 * Answer to payment/list
 */
public class PaymentListResponse extends BaseResponse<PaymentListResponseData> {
}
