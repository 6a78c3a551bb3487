package com.dalveno.generic.response;

/**
 * Answer to solteTor/list: one page of tour purposes.
 */
public class SolteTorListResponse extends BaseResponse<SolteTorListResponseData> {
}
