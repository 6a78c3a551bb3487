package com.dalveno.generic.response;

import com.dalveno.generic.dto.VisitDTO;

/** One page of chemist and site visits. */
public class VisitListResponseData extends BaseListResponseData<VisitDTO> {
}
