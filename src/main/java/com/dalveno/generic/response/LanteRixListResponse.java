package com.dalveno.generic.response;

/**
 * Answer to lanteRix/list
 */
public class LanteRixListResponse extends BaseResponse<LanteRixListResponseData> {
}
