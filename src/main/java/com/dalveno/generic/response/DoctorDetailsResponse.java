package com.dalveno.generic.response;

/**
 * Answer to doctor/{id}: one doctor.
 */
public class DoctorDetailsResponse extends BaseResponse<DoctorDetailsResponseData> {
}
