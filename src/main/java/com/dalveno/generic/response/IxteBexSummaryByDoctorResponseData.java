package com.dalveno.generic.response;

import com.dalveno.generic.dto.IxteBexSummaryReportDTO;

/** One page of order counts and amounts per doctor. */
public class IxteBexSummaryByDoctorResponseData extends BaseListResponseData<IxteBexSummaryReportDTO> {
}
