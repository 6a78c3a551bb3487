package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorStockDTO;

/**
 * One page of a distributor's stock.
 */
public class DistributorStockListResponseData extends BaseListResponseData<DistributorStockDTO> {
}
