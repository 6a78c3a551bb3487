package com.dalveno.generic.response;

/**
 * Answer to customerDelivery/advice: the challan proposed for the invoices sent
 */
public class CustomerDeliveryAdviceResponse extends BaseResponse<CustomerDeliveryAdviceResponseData> {
}
