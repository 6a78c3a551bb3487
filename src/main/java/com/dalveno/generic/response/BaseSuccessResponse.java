package com.dalveno.generic.response;

/** Answer of a call that only reports whether it worked (logout, change password...). */
public class BaseSuccessResponse extends BaseResponse<BaseSuccessResponseData> {
}
