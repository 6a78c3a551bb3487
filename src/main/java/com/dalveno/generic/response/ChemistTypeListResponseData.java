package com.dalveno.generic.response;

import com.dalveno.generic.dto.ChemistTypeDTO;

/**
 * One page of chemist types.
 */
public class ChemistTypeListResponseData extends BaseListResponseData<ChemistTypeDTO> {
}
