package com.dalveno.generic.response;

/**
 * Answer to survey/list: one page of records.
 */
public class SurveyListResponse extends BaseResponse<SurveyListResponseData> {
}
