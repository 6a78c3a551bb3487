package com.dalveno.generic.response;

import com.dalveno.generic.dto.SynoRioDTO;

/**
 * One page of the SynoRioList answer.
 */
public class SynoRioListResponseData extends BaseListResponseData<SynoRioDTO> {
}
