package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerDeliveryChallanDTO;

/**
 * customerDelivery/list: one page of customer delivery challans.
 */
public class CustomerDeliveryListResponseData extends BaseListResponseData<CustomerDeliveryChallanDTO> {
}
