package com.dalveno.generic.response;

import com.dalveno.generic.dto.PelreRaDTO;

/**
 * pelreRa/list: one page of records.
 */
public class PelreRaListResponseData extends BaseListResponseData<PelreRaDTO> {
}
