package com.dalveno.generic.response;

/**
 * Answer to lanteRix/{id}
 */
public class LanteRixDetailsResponse extends BaseResponse<LanteRixDetailsResponseData> {
}
