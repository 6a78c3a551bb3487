package com.dalveno.generic.response;

import com.dalveno.generic.dto.DcrSummaryByDoctorDTO;

/** One page of visit counts per doctor. */
public class DoctorVisitSummaryByDoctorResponseData extends BaseListResponseData<DcrSummaryByDoctorDTO> {
}
