package com.dalveno.generic.response;

/**
 * Answer to dailyPelreRa/list
 */
public class DailyPelreRaListResponse extends BaseResponse<DailyPelreRaListResponseData> {
}
