package com.dalveno.generic.response;

/** Answer of visit/{id}. */
public class VisitDetailsResponse extends BaseResponse<VisitDetailsResponseData> {
}
