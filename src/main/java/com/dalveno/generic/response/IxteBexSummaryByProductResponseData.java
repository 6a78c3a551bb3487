package com.dalveno.generic.response;

import com.dalveno.generic.dto.IxteBexProductSummaryReportDTO;

/** One page of order counts and amounts per product. */
public class IxteBexSummaryByProductResponseData extends BaseListResponseData<IxteBexProductSummaryReportDTO> {
}
