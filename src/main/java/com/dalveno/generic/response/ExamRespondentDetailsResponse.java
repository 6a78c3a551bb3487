package com.dalveno.generic.response;

/**
 * Answer to examRespondent/{id}.
 */
public class ExamRespondentDetailsResponse extends BaseResponse<ExamRespondentDetailsResponseData> {
}
