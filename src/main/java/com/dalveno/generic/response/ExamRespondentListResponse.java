package com.dalveno.generic.response;

/**
 * Answer to examRespondent/list: one page of records.
 */
public class ExamRespondentListResponse extends BaseResponse<ExamRespondentListResponseData> {
}
