package com.dalveno.generic.response;

/** Answer of doctorOrder/summaryByProduct. */
public class IxteBexSummaryByProductResponse extends BaseResponse<IxteBexSummaryByProductResponseData> {
}
