package com.dalveno.generic.response;

/**
 * Answer to lantaTor/list: one page of distribution routes.
 */
public class LantaTorListResponse extends BaseResponse<LantaTorListResponseData> {
}
