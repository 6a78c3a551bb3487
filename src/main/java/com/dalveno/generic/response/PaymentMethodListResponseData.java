package com.dalveno.generic.response;

import com.dalveno.generic.dto.PaymentMethodDTO;

/**
 * paymentMethod/list
 */
public class PaymentMethodListResponseData extends BaseListResponseData<PaymentMethodDTO> {
}
