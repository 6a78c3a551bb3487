package com.dalveno.generic.response;

/**
 * Answer to surveyType/list: one page of survey types.
 */
public class SurveyTypeListResponse extends BaseResponse<SurveyTypeListResponseData> {
}
