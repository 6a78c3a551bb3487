package com.dalveno.generic.response;

import com.dalveno.generic.dto.TourTypeDTO;

/**
 * One page of tour types.
 */
public class TourTypeListResponseData extends BaseListResponseData<TourTypeDTO> {
}
