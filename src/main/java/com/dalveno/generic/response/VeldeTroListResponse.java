package com.dalveno.generic.response;

/**
 * Answer to veldeTro/list: one page of sample stock.
 */
public class VeldeTroListResponse extends BaseResponse<VeldeTroListResponseData> {
}
