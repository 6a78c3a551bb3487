package com.dalveno.generic.response;

/**
 * Answer to siteType/list: one page of site types.
 */
public class SiteTypeListResponse extends BaseResponse<SiteTypeListResponseData> {
}
