package com.dalveno.generic.response;

/** Answer of an add that stores several records at once: their ids. */
public class BaseMultipleAddResponse extends BaseResponse<BaseMultipleAddResponseData> {
}
