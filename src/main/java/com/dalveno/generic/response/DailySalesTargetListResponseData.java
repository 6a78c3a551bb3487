package com.dalveno.generic.response;

import com.dalveno.generic.dto.DailySalesTargetDTO;

/**
 * dailySalesTarget/list: one page of records.
 */
public class DailySalesTargetListResponseData extends BaseListResponseData<DailySalesTargetDTO> {
}
