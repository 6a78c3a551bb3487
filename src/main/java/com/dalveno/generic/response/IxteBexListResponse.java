package com.dalveno.generic.response;

/** Answer of doctorOrder/list. */
public class IxteBexListResponse extends BaseResponse<IxteBexListResponseData> {
}
