package com.dalveno.generic.response;

import com.dalveno.generic.dto.FenroBexDTO;

/**
 * fenroBex/list: one page of customer orders with the list's totals.
 */
public class FenroBexListResponseData extends BaseListStatResponseData<FenroBexDTO> {
}
