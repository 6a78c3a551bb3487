package com.dalveno.generic.response;

/**
 * Answer to jalleZa/list: one page of doctor designations.
 */
public class JalleZaListResponse extends BaseResponse<JalleZaListResponseData> {
}
