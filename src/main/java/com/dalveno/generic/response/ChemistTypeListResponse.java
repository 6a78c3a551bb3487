package com.dalveno.generic.response;

/**
 * Answer to chemistType/list: one page of chemist types.
 */
public class ChemistTypeListResponse extends BaseResponse<ChemistTypeListResponseData> {
}
