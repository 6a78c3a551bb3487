package com.dalveno.generic.response;

import com.dalveno.generic.dto.SurveyDTO;

/**
 * One page of survey records.
 */
public class SurveyListResponseData extends BaseListResponseData<SurveyDTO> {
}
