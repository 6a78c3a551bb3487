package com.dalveno.generic.response;

/**
 * Answer to chamberType/list: one page of chamber types.
 */
public class ChamberTypeListResponse extends BaseResponse<ChamberTypeListResponseData> {
}
