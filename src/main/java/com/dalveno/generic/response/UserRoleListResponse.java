package com.dalveno.generic.response;

/**
 * Answer to userRole/list: one page of user roles.
 */
public class UserRoleListResponse extends BaseResponse<UserRoleListResponseData> {
}
