package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductDcrOrRxCalendarDTO;

/**
 * One page of per-product prescription counts.
 */
public class PrescriptionProductRxCalendarListResponseData extends BaseListResponseData<ProductDcrOrRxCalendarDTO> {
}
