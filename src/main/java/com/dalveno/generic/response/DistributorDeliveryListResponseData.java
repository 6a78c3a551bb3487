package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;

/**
 * distributorDelivery/list: one page of distributor delivery challans.
 */
public class DistributorDeliveryListResponseData extends BaseListResponseData<DistributorDeliveryChallanDTO> {
}
