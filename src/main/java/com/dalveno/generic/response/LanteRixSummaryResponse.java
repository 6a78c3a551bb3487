package com.dalveno.generic.response;

/**
 * Answer to lanteRix/getMonthlyTaDaAndMileageOfUser
 */
public class LanteRixSummaryResponse extends BaseResponse<LanteRixSummaryResponseData> {
}
