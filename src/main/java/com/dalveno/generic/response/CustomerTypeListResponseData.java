package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerTypeDTO;

/**
 * One page of customer types.
 */
public class CustomerTypeListResponseData extends BaseListResponseData<CustomerTypeDTO> {
}
