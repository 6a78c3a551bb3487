package com.dalveno.generic.response;

import java.util.Map;

/** Answer of actuator/info: the server's information as name/value pairs. */
public class CheckResponse extends BaseResponse<Map<String, Object>> {
}
