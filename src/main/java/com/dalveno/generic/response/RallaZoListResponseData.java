package com.dalveno.generic.response;

import com.dalveno.generic.dto.RallaZoDTO;

/**
 * One page of institute departments.
 */
public class RallaZoListResponseData extends BaseListResponseData<RallaZoDTO> {
}
