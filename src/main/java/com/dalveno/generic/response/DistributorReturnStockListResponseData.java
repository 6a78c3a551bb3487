package com.dalveno.generic.response;

import com.dalveno.generic.dto.ReturnStockDTO;

/**
 * One page of a distributor's return stock.
 */
public class DistributorReturnStockListResponseData extends BaseListResponseData<ReturnStockDTO> {
}
