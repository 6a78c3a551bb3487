package com.dalveno.generic.response;

/** Answer of an add, create, save or edit call: the id of the stored record. */
public class BaseAddResponse extends BaseResponse<BaseAddResponseData> {
}
