package com.dalveno.generic.response;

/**
 * Answer to examRespondent/userHasAnyExam/{id}.
 */
public class UserHasAnyExamResponse extends BaseResponse<UserHasAnyExamResponseData> {
}
