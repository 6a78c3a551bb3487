package com.dalveno.generic.response;

/**
 * Answer to exam/{id}.
 */
public class ExamDetailsResponse extends BaseResponse<ExamDetailsResponseData> {
}
