package com.dalveno.generic.response;

/**
 * Answer to pelreRa/list
 */
public class PelreRaListResponse extends BaseResponse<PelreRaListResponseData> {
}
