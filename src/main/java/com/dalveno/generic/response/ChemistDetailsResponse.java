package com.dalveno.generic.response;

/**
 * Answer to chemist/{id}: one chemist.
 */
public class ChemistDetailsResponse extends BaseResponse<ChemistDetailsResponseData> {
}
