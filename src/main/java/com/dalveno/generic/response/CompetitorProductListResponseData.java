package com.dalveno.generic.response;

import com.dalveno.generic.dto.CompetitorProductDTO;

/**
 * One page of competitor products.
 */
public class CompetitorProductListResponseData extends BaseListResponseData<CompetitorProductDTO> {
}
