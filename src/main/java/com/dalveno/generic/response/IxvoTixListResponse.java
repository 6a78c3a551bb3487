package com.dalveno.generic.response;

/**
 * Answer to ixvoTix/list: one page of daily shifts.
 */
public class IxvoTixListResponse extends BaseResponse<IxvoTixListResponseData> {
}
