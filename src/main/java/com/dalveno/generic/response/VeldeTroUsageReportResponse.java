package com.dalveno.generic.response;

/**
 * Answer to veldeTro/usageReport: one page of sample usage.
 */
public class VeldeTroUsageReportResponse extends BaseResponse<VeldeTroUsageReportResponseData> {
}
