package com.dalveno.generic.response;

/**
 * Answer to competitorProduct/list: one page of competitor products.
 */
public class CompetitorProductListResponse extends BaseResponse<CompetitorProductListResponseData> {
}
