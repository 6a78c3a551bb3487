package com.dalveno.generic.response;

import com.dalveno.generic.dto.VisitTypeDTO;

/**
 * One page of visit types.
 */
public class VisitTypeListResponseData extends BaseListResponseData<VisitTypeDTO> {
}
