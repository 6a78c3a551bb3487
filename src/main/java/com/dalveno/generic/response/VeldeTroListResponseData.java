package com.dalveno.generic.response;

import com.dalveno.generic.dto.VeldeTroDTO;

/**
 * One page of the VeldeTroList answer.
 */
public class VeldeTroListResponseData extends BaseListResponseData<VeldeTroDTO> {
}
