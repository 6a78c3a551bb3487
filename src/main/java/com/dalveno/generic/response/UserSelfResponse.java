package com.dalveno.generic.response;

/** Answer of user/self: the signed-in user. */
public class UserSelfResponse extends BaseResponse<UserSelfResponseData> {
}
