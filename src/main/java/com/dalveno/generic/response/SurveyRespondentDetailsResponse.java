package com.dalveno.generic.response;

/**
 * Answer to surveyRespondent/{id}.
 */
public class SurveyRespondentDetailsResponse extends BaseResponse<SurveyRespondentDetailsResponseData> {
}
