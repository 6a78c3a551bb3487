package com.dalveno.generic.response;

/**
 * Answer to paymentMethod/list
 */
public class PaymentMethodListResponse extends BaseResponse<PaymentMethodListResponseData> {
}
