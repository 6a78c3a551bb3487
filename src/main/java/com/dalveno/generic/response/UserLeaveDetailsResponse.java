package com.dalveno.generic.response;

/**
 * Answer to userLeave/{id}: one record.
 */
public class UserLeaveDetailsResponse extends BaseResponse<UserLeaveDetailsResponseData> {
}
