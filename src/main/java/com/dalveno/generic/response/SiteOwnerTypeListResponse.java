package com.dalveno.generic.response;

/**
 * Answer to siteOwnerType/list: one page of site owner types.
 */
public class SiteOwnerTypeListResponse extends BaseResponse<SiteOwnerTypeListResponseData> {
}
