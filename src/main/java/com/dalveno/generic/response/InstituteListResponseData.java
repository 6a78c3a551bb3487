package com.dalveno.generic.response;

import com.dalveno.generic.dto.InstituteDTO;

/**
 * One page of institutes.
 */
public class InstituteListResponseData extends BaseListResponseData<InstituteDTO> {
}
