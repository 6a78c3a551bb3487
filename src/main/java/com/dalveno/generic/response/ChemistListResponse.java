package com.dalveno.generic.response;

/**
 * Answer to chemist/list: one page of chemists.
 */
public class ChemistListResponse extends BaseResponse<ChemistListResponseData> {
}
