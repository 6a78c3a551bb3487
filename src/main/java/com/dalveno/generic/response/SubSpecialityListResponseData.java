package com.dalveno.generic.response;

import com.dalveno.generic.dto.SubSpecialityDTO;

/**
 * One page of sub-specialities.
 */
public class SubSpecialityListResponseData extends BaseListResponseData<SubSpecialityDTO> {
}
