package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorReturnDTO;

/**
 * One page of distributor returns.
 */
public class DistributorReturnListResponseData extends BaseListResponseData<DistributorReturnDTO> {
}
