package com.dalveno.generic.response;

/**
 * Answer to prescription/{id}: one prescription.
 */
public class PrescriptionDetailsResponse extends BaseResponse<PrescriptionDetailsResponseData> {
}
