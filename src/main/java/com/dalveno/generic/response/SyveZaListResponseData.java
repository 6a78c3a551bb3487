package com.dalveno.generic.response;

import com.dalveno.generic.dto.SyveZaDTO;

/**
 * syveZa/list: one page of records.
 */
public class SyveZaListResponseData extends BaseListResponseData<SyveZaDTO> {
}
