package com.dalveno.generic.response;

import com.dalveno.generic.dto.PrimaryOrderDTO;

/**
 * primaryOrder/list: one page of distributor orders with the list's totals.
 */
public class PrimaryOrderListResponseData extends BaseListStatResponseData<PrimaryOrderDTO> {
}
