package com.dalveno.generic.response;

/**
 * Answer to rallaZo/list: one page of institute departments.
 */
public class RallaZoListResponse extends BaseResponse<RallaZoListResponseData> {
}
