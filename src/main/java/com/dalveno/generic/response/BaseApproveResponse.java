package com.dalveno.generic.response;

/** Answer of an approve call. */
public class BaseApproveResponse extends BaseResponse<BaseApproveResponseData> {
}
