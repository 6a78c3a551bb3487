package com.dalveno.generic.response;

/**
 * Answer to weekend/{id}: one record.
 */
public class WeekendDetailsResponse extends BaseResponse<WeekendDetailsResponseData> {
}
