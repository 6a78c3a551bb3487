package com.dalveno.generic.response;

/**
 * Answer to site/{id}: one site.
 */
public class SiteDetailsResponse extends BaseResponse<SiteDetailsResponseData> {
}
