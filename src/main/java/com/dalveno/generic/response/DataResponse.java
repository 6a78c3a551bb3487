package com.dalveno.generic.response;

/** The answer to a call whose data the app does not read (location/add). */
public class DataResponse extends BaseResponse<Object> {
}
