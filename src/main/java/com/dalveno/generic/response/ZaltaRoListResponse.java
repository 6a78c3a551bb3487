package com.dalveno.generic.response;

/**
 * Answer to zaltaRo/list: one page of tour plan days with the month's summary and flags.
 */
public class ZaltaRoListResponse extends BaseResponse<ZaltaRoListResponseData> {
}
