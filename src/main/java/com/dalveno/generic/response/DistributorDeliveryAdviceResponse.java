package com.dalveno.generic.response;

/**
 * Answer to distributorDelivery/advice: the challan proposed for the invoices sent
 */
public class DistributorDeliveryAdviceResponse extends BaseResponse<DistributorDeliveryAdviceResponseData> {
}
