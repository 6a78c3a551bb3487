package com.dalveno.generic.response;

/**
 * Answer to syveZa/list
 */
public class SyveZaListResponse extends BaseResponse<SyveZaListResponseData> {
}
