package com.dalveno.generic.response;

/** Answer of doctorOrder/{id}. */
public class IxteBexDetailsResponse extends BaseResponse<IxteBexDetailsResponseData> {
}
