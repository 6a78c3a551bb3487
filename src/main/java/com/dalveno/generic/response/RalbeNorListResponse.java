package com.dalveno.generic.response;

/**
 * Answer to ralbeNor/list: one page of organization settings.
 */
public class RalbeNorListResponse extends BaseResponse<RalbeNorListResponseData> {
}
