package com.dalveno.generic.response;

import com.dalveno.generic.dto.SurveyDTO;

/**
 * One page of exam records.
 */
public class ExamListResponseData extends BaseListResponseData<SurveyDTO> {
}
