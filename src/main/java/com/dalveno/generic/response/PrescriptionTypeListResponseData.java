package com.dalveno.generic.response;

import com.dalveno.generic.dto.PrescriptionTypeDTO;

/**
 * One page of prescription types.
 */
public class PrescriptionTypeListResponseData extends BaseListResponseData<PrescriptionTypeDTO> {
}
