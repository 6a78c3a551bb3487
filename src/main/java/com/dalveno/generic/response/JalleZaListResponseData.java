package com.dalveno.generic.response;

import com.dalveno.generic.dto.JalleZaDTO;

/**
 * One page of doctor designations.
 */
public class JalleZaListResponseData extends BaseListResponseData<JalleZaDTO> {
}
