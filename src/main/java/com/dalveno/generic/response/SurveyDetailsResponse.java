package com.dalveno.generic.response;

/**
 * Answer to survey/{id}.
 */
public class SurveyDetailsResponse extends BaseResponse<SurveyDetailsResponseData> {
}
