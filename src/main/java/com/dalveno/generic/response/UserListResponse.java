package com.dalveno.generic.response;

/** Answer of user/list and user/allUserList: one page of users. */
public class UserListResponse extends BaseResponse<UserListResponseData> {
}
