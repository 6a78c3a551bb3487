package com.dalveno.generic.response;

import com.dalveno.generic.dto.SurveyTypeDTO;

/**
 * One page of survey types.
 */
public class SurveyTypeListResponseData extends BaseListResponseData<SurveyTypeDTO> {
}
