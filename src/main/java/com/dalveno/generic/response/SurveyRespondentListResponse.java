package com.dalveno.generic.response;

/**
 * Answer to surveyRespondent/list: one page of records.
 */
public class SurveyRespondentListResponse extends BaseResponse<SurveyRespondentListResponseData> {
}
