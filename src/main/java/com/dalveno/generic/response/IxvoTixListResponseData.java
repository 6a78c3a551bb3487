package com.dalveno.generic.response;

import com.dalveno.generic.dto.IxvoTixDTO;

/**
 * One page of daily shifts.
 */
public class IxvoTixListResponseData extends BaseListResponseData<IxvoTixDTO> {
}
