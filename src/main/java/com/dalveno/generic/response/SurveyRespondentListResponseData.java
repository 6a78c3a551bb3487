package com.dalveno.generic.response;

import com.dalveno.generic.dto.SurveyRespondentDTO;

/**
 * One page of surveyRespondent records.
 */
public class SurveyRespondentListResponseData extends BaseListResponseData<SurveyRespondentDTO> {
}
