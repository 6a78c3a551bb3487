package com.dalveno.generic.response;

import com.dalveno.generic.dto.ChemistDTO;

/**
 * One page of chemists.
 */
public class ChemistListResponseData extends BaseListResponseData<ChemistDTO> {
}
