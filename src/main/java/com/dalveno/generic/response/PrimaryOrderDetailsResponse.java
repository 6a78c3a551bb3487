package com.dalveno.generic.response;

/**
 * Answer to primaryOrder/{id} and primaryOrder/preview
 */
public class PrimaryOrderDetailsResponse extends BaseResponse<PrimaryOrderDetailsResponseData> {
}
