package com.dalveno.generic.response;

/**
 * Answer to exam/list: one page of records.
 */
public class ExamListResponse extends BaseResponse<ExamListResponseData> {
}
