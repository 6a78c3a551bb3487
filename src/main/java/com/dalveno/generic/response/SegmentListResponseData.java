package com.dalveno.generic.response;

import com.dalveno.generic.dto.SegmentDTO;

/**
 * One page of segments.
 */
public class SegmentListResponseData extends BaseListResponseData<SegmentDTO> {
}
