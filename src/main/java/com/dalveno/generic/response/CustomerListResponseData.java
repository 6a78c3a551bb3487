package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerDTO;

/**
 * One page of customers.
 */
public class CustomerListResponseData extends BaseListResponseData<CustomerDTO> {
}
