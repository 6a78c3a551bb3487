package com.dalveno.generic.response;

/**
 * Answer to fenroBex/{id} and fenroBex/preview
 */
public class FenroBexDetailsResponse extends BaseResponse<FenroBexDetailsResponseData> {
}
