/*
 * BaseResponse typed with LocationLastLocationListResponseData as its data block.
 */
package com.dalveno.generic.response;

public class LocationLastLocationListResponse extends BaseResponse<LocationLastLocationListResponseData> {
}
