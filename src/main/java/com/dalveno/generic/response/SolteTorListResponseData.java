package com.dalveno.generic.response;

import com.dalveno.generic.dto.SolteTorDTO;

/**
 * One page of tour purposes.
 */
public class SolteTorListResponseData extends BaseListResponseData<SolteTorDTO> {
}
