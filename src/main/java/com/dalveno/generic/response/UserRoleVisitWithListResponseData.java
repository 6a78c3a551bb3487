package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserRoleDTO;

/**
 * One page of user roles a visit can be made with.
 */
public class UserRoleVisitWithListResponseData extends BaseListResponseData<UserRoleDTO> {
}
