package com.dalveno.generic.response;

/** Answer of doctorVisit/{id}. */
public class DoctorVisitDetailsResponse extends BaseResponse<DoctorVisitDetailsResponseData> {
}
