/*
 * BaseResponse typed with LocationUserLocationListResponseData as its data block.
 */
package com.dalveno.generic.response;

public class LocationUserLocationListResponse extends BaseResponse<LocationUserLocationListResponseData> {
}
