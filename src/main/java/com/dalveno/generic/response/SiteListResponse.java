package com.dalveno.generic.response;

/**
 * Answer to site/list: one page of sites.
 */
public class SiteListResponse extends BaseResponse<SiteListResponseData> {
}
