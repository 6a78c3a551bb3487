package com.dalveno.generic.response;

import com.dalveno.generic.dto.DcrSummaryByProductDTO;

/** One page of quantities given per product. */
public class DoctorVisitSummaryByProductResponseData extends BaseListResponseData<DcrSummaryByProductDTO> {
}
