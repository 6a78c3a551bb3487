package com.dalveno.generic.response;

import com.dalveno.generic.dto.VeldeTroAllocationDTO;

/**
 * One page of the VeldeTroAllocationList answer.
 */
public class VeldeTroAllocationListResponseData extends BaseListResponseData<VeldeTroAllocationDTO> {
}
