package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserRoleDTO;

/**
 * One page of user roles.
 */
public class UserRoleListResponseData extends BaseListResponseData<UserRoleDTO> {
}
