package com.dalveno.generic.response;

import com.dalveno.generic.dto.VeldeTroUsageReportDTO;

/**
 * One page of the VeldeTroUsageReport answer.
 */
public class VeldeTroUsageReportResponseData extends BaseListResponseData<VeldeTroUsageReportDTO> {
}
