/*
 * A BaseListResponseData page whose items are TrackingLocationDTO records.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TrackingLocationDTO;

public class LocationUserLocationListResponseData extends BaseListResponseData<TrackingLocationDTO> {
}
