package com.dalveno.generic.response;

/**
 * Answer to synoRio/{id}: one seen Rx.
 */
public class SynoRioDetailsResponse extends BaseResponse<SynoRioDetailsResponseData> {
}
