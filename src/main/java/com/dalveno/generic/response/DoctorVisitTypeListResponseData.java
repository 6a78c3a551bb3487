package com.dalveno.generic.response;

import com.dalveno.generic.dto.DoctorVisitTypeDTO;

/**
 * One page of doctor visit types.
 */
public class DoctorVisitTypeListResponseData extends BaseListResponseData<DoctorVisitTypeDTO> {
}
