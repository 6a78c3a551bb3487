package com.dalveno.generic.response;

/**
 * Answer to userRole/visitWithList: one page of user roles a visit can be made with.
 */
public class UserRoleVisitWithListResponse extends BaseResponse<UserRoleVisitWithListResponseData> {
}
