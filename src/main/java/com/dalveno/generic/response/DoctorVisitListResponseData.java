package com.dalveno.generic.response;

import com.dalveno.generic.dto.DoctorVisitDTO;

/** One page of doctor visits. */
public class DoctorVisitListResponseData extends BaseListResponseData<DoctorVisitDTO> {
}
