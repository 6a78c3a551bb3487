package com.dalveno.generic.response;

import com.dalveno.generic.dto.CampaignDTO;

/**
 * One page of campaigns.
 */
public class CampaignListResponseData extends BaseListResponseData<CampaignDTO> {
}
