package com.dalveno.generic.response;

/**
 * Answer to campaign/list and productCampaign/list: one page of campaigns.
 */
public class CampaignListResponse extends BaseResponse<CampaignListResponseData> {
}
