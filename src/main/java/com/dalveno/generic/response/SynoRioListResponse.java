package com.dalveno.generic.response;

/**
 * Answer to synoRio/list: one page of seen Rx.
 */
public class SynoRioListResponse extends BaseResponse<SynoRioListResponseData> {
}
