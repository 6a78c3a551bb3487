package com.dalveno.generic.response;

/**
 * Answer to payment/{id}: one payment.
 */
public class PaymentDetailsResponse extends BaseResponse<PaymentDetailsResponseData> {
}
