package com.dalveno.generic.response;

import com.dalveno.generic.dto.DoctorImageTypeDTO;

/**
 * One page of doctor image types.
 */
public class DoctorImageTypeListResponseData extends BaseListResponseData<DoctorImageTypeDTO> {
}
