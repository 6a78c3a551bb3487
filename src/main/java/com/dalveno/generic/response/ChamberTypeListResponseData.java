package com.dalveno.generic.response;

import com.dalveno.generic.dto.ChamberTypeDTO;

/**
 * One page of chamber types.
 */
public class ChamberTypeListResponseData extends BaseListResponseData<ChamberTypeDTO> {
}
