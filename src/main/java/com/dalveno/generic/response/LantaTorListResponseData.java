package com.dalveno.generic.response;

import com.dalveno.generic.dto.LantaTorDTO;

/**
 * One page of distribution routes.
 */
public class LantaTorListResponseData extends BaseListResponseData<LantaTorDTO> {
}
