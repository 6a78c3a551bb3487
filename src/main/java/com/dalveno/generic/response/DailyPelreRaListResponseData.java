package com.dalveno.generic.response;

import com.dalveno.generic.dto.DailyPelreRaDTO;

/**
 * dailyPelreRa/list: one page of records.
 */
public class DailyPelreRaListResponseData extends BaseListResponseData<DailyPelreRaDTO> {
}
