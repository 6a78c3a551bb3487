package com.dalveno.generic.response;

/**
 * Answer to fenroBex/list
 */
public class FenroBexListResponse extends BaseResponse<FenroBexListResponseData> {
}
