package com.dalveno.generic.response;

/**
 * Answer to torbeVia/list: one page of sales centers.
 */
public class TorbeViaListResponse extends BaseResponse<TorbeViaListResponseData> {
}
