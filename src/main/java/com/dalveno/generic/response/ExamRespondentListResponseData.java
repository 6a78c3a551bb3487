package com.dalveno.generic.response;

import com.dalveno.generic.dto.SurveyRespondentDTO;

/**
 * One page of examRespondent records.
 */
public class ExamRespondentListResponseData extends BaseListResponseData<SurveyRespondentDTO> {
}
