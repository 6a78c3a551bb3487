package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorDTO;

/**
 * One page of distributors.
 */
public class DistributorListResponseData extends BaseListResponseData<DistributorDTO> {
}
