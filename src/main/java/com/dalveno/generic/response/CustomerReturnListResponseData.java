package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerReturnDTO;

/**
 * One page of customer returns.
 */
public class CustomerReturnListResponseData extends BaseListResponseData<CustomerReturnDTO> {
}
